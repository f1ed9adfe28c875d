/*
 * Maps each slot of a TierGroup to the speech text used for one download state; a missing slot
 * gives a null text.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.downloads.model.StatesTTS
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.TierGroup

class StatesTTSMapper: Mapper<TierGroup, StatesTTS>() {
    override fun fromDto(dto: TierGroup): StatesTTS {
        // The slots are not used in order: fourth feeds activationGoTo, fifth feeds criticalError
        // and sixth feeds loginToSubscribe.
        return StatesTTS(
            error = dto.first?.speechText,
            loginToConfirm = dto.second?.speechText,
            locationBlock = dto.third?.speechText,
            loginToSubscribe = dto.sixth?.speechText,
            criticalError = dto.fifth?.speechText,
            activationGoTo = dto.fourth?.speechText,
        )
    }
}
