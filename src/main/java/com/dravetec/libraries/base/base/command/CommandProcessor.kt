/*
 * Serializes commands. handle queues each one into an unlimited channel from scope. commandsFlow
 * then folds them, in the order they reach the channel, through executeCommand, one at a time.
 */
package com.dravetec.libraries.base.base.command

import com.dravetec.core.command.Command
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

abstract class CommandProcessor<A : Any, C : Command<*, *>>(initialValue: A) : CommandHandler<C> {

    private val commandChannel = Channel<C>(Channel.UNLIMITED)

    /**
     * Commands execute only while this flow is collected. receiveAsFlow gives each command to a
     * single collector, and scan emits initialValue before each new accumulator.
     */
    val commandsFlow: Flow<A> = commandChannel.receiveAsFlow()
        .scan(initialValue) { acc, cmd -> executeCommand(cmd, acc) }

    abstract val scope: CoroutineScope
    abstract val executor: SuspendingCommandExecutor<C, A>

    override fun handle(command: C) {
        scope.launch { commandChannel.send(command) }
    }

    open suspend fun executeCommand(cmd: C, acc: A): A =
        executor.execute(cmd, acc)
}
