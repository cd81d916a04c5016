/*
 * SyncManager builds request objects from the signed-in user held by authManager and passes them
 * to apiClient.execute, returning the resulting Observable unchanged or mapped. In the query and
 * balance calls, each emitted result first records the pip that was used through
 * authManager.setTemporalPip, so that step runs only when the server answers. If the call fails,
 * the map step never runs and setTemporalPip is not called. Every call dereferences
 * authManager.user with !!, so it must be set before any of these methods run.
 */
package co.peldetia.mobile.managers

import co.peldetia.mobile.managers.network.requests.BalanceRequest
import co.peldetia.mobile.managers.network.requests.DeLinkRequest
import co.peldetia.mobile.managers.network.requests.LinkRequest
import co.peldetia.mobile.managers.network.requests.LinkType
import co.peldetia.mobile.managers.network.requests.P2pRequest
import co.peldetia.mobile.managers.network.requests.QueryRequest
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

import java.io.Serializable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncManager @Inject constructor(
    private val authManager: AuthManager,
    private val apiClient: ApiClient
) : Serializable {

    /**
     * True when there is no user or the user has no pip; callers should ask for one before relying
     * on the default pip arguments below.
     */
    fun shouldRequestPip(): Boolean {
        return authManager.user?.pip == null
    }

    /**
     * The default is evaluated at each call, so calling without a pip while user or user.pip is
     * null throws a NullPointerException.
     */
    fun getLinkedAccounts(pip: String = authManager.user!!.pip!!): Observable<Data> {
        return apiClient.execute(QueryRequest(authManager.user!!, pip, QueryRequest.LINKED_ACCOUNTS))
                .map { result ->
                    authManager.setTemporalPip(pip)
                    result
                }
    }

    fun getLinkingCode(pip: String = authManager.user!!.pip!!): Observable<Data> {
        return apiClient.execute(QueryRequest(authManager.user!!, pip, QueryRequest.LINKING_CODE))
                .map { result ->
                    authManager.setTemporalPip(pip)
                    result
                }
    }

    fun getBalance(pip: String): Observable<User.Balance> {
        // The pip is set on the object returned by copy(), not on authManager.user itself.
        return apiClient.execute(BalanceRequest(authManager.user!!.copy().apply { this.pip = pip }))
                .map { result ->
                    authManager.setTemporalPip(pip)
                    result
                }
    }

    fun getBiometricToken(): Observable<Data> {
        return apiClient.execute(QueryRequest(authManager.user!!, QueryRequest.BIOMETRIC))
    }

    fun linkAccounts(linkingCode: String): Observable<Data> {
        return apiClient.execute(LinkRequest(authManager.user!!, linkingCode))
    }

    fun delinkAccount(account: String, @LinkType type: Int): Observable<Data> {
        return apiClient.execute(DeLinkRequest(authManager.user!!, account, type))
    }

    fun p2pTransfer(recipient: String, amount: String): Observable<Data> {
        return apiClient.execute(P2pRequest(authManager.user!!, recipient, amount))
    }

}
