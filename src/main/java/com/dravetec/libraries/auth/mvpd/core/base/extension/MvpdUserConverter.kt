package com.dravetec.libraries.auth.mvpd.core.base.extension

import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.WelvaTorMvpdUserMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdAuthResultMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdUserParamsMapper
import com.dravetec.libraries.base.base.Converter2

/**
 * Converts MVPD auth data into users, reads MVPD users and builds the MVPD request headers.
 */
object MvpdUserConverter : MvpdAuthMapper {
    private val mvpdToUserMapper: Converter2<MvpdAuthResultMapper, WelvaTorMvpdUser> = WelvaTorMvpdUserMapper()
    private val userToParamsMapper: Converter2<WelvaTorMvpdUser, Map<String, String>> = MvpdUserParamsMapper()

    override fun toAuthModel(src: MvpdAuthResultMapper): M15Session? = mvpdToUserMapper.convert(src)

    /**
     * Only an WelvaTorMvpdUser yields its channel; any other user type returns a failed Result
     * instead of throwing.
     */
    override fun authorize(user: TveUser): Result<String> {
        return when (user) {
            is WelvaTorMvpdUser -> user.chanel.toSuccessResult()
            else -> IllegalTypeException(WelvaTorMvpdUser::class, user).toFailureResult()
        }
    }

    /**
     * Same type rule as authorize: the params come from the mapper only for an WelvaTorMvpdUser.
     */
    override fun refreshToken(user: M15Session): Result<Map<String, String>> =
        when (user) {
            is WelvaTorMvpdUser ->
                userToParamsMapper.convert(user).toSuccessResult()

            else -> IllegalTypeException(WelvaTorMvpdUser::class, user).toFailureResult()
        }

    /**
     * The copy replaces only amcnV2Token and leaves the passed session unchanged.
     */
    override fun updateProfile(user: M15Session, newToken: AmcnToken): Result<M15Session> {
        return when (user) {
            is WelvaTorMvpdUser -> user.copy(token = newToken).toSuccessResult()
            else -> IllegalTypeException(WelvaTorMvpdUser::class, user).toFailureResult()
        }
    }

    /**
     * The channel value is sent as is, with no check for empty.
     */
    override fun buildHeaders(channel: String): Map<String, String> =
        mapOf("X-AMCN-MVPD-CHANNEL" to channel)
}
