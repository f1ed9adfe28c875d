/*
 * Declares a suspending executor that runs a command with an input value and yields a value of
 * that same type O.
 */
package com.dravetec.libraries.base.base.command;

import kotlin.coroutines.Continuation;

public interface SuspendingCommandExecutor<C extends com.dravetec.core.command.Command<?, ?>, O> {

    Object execute(C command, O value, Continuation<? super O> continuation);
}
