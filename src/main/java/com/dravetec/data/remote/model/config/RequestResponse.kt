package com.dravetec.data.remote.model.config

/** The "request" of a config navigation. */
internal class RequestResponse
