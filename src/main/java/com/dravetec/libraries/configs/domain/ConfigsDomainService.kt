package com.dravetec.libraries.configs.domain

/** The configs domain facade, under the name the app's definitions give it. */
typealias ConfigsDomainService = ConfigsDomainProvider
