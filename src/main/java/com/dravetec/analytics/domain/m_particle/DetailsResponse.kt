package com.dravetec.analytics.domain.m_particle

/**
 * The mParticle workspace key and secret the SDK is started with.
 */
data class DetailsResponse(
    val apiKey: String,
    val apiSecret: String,
)
