/*
 * Builds the email capture screen's text model from resources, fetching each field through
 * getTitleM15 on the AmcnResources receiver with a fixed key. The terms and privacy notice pieces
 * are gathered into their own object first, then nested in the page model.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.mappings

import com.dravetec.compose_layout_mobile.login.email_capture.model.InfoEmailCaptureTermsPolicy
import com.dravetec.compose_layout_mobile.login.email_capture.model.MarketingEmailCaptureModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources

class EmailCaptureMapping : Mapper<AmcnResources, MarketingEmailCaptureModel>() {
    override fun AmcnResources.fromDto(): MarketingEmailCaptureModel {
        // Named arguments bind each key to its field, so passing end before cookie here, unlike
        // the class's declared order, changes nothing.
        val info = InfoEmailCaptureTermsPolicy(
            starInfo = getTitleM15(
                "email_capture_view_our"
            ),
            terms = getTitleM15(
                "email_capture_terms_of_use"
            ),
            privacy = getTitleM15(
                "email_capture_privacy"
            ),
            end = getTitleM15(
                "email_capture_end"
            ),
            cookie = getTitleM15(
                "email_capture_cookie"
            )
        )

        // message and loading are not mapped here, so they keep their defaults of null and false.
        return MarketingEmailCaptureModel(
            titlePage = getTitleM15(
                "email_capture_title"
            ),
            detailsPage = getTitleM15(
                "email_capture_details"
            ),
            email = getTitleM15(
                "email_capture_email_label"
            ),
            placeHolderEmailText = getTitleM15(
                "email_capture_hint_label"
            ),
            submitButton = getTitleM15(
                "email_capture_submit"
            ),
            skip = getTitleM15(
                "email_capture_skip"
            ),
            info = info,
            emailErrorMessage = getTitleM15(
                "email_capture_email_error"
            )
        )
    }
}
