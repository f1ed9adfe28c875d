package com.dravetec.data.remote.model.config

/** The config's "youbora" section. */
internal class YouboraResponse
