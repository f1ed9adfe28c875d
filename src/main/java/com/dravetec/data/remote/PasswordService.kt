package com.dravetec.data.remote

/**
 * The password-reset service: submitAction sends the reset e-mail to the address, with the link it opens.
 */
interface PasswordService : ActionService
