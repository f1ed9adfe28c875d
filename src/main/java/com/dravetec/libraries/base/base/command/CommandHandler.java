/*
 * Declares a handler that consumes one command of the bound type.
 */
package com.dravetec.libraries.base.base.command;

public interface CommandHandler<C extends com.dravetec.core.command.Command<?, ?>> {

    void handle(C command);
}
