package com.dravetec.analytics.domain.m_particle

import com.mparticle.AttributionListener

/**
 * Receives the attribution results (deep links from install campaigns) mParticle's kits report.
 */
interface MParticleAttributionListener : AttributionListener
