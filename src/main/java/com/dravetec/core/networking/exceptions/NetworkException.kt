/*
 * An IOException subclass that carries only a message, so any IOException handler also catches it.
 */
package com.dravetec.core.networking.exceptions

import java.io.IOException

class NetworkException(msg:String):IOException(msg)
