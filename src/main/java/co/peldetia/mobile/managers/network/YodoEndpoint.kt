/*
 * Retrofit interface for the server's request switch. Each GET path is ADDRESS, then PROTOCOL,
 * REQ_SEP, a fixed comma-separated code pair and the {userData} segment. The request classes fill
 * that segment with a Crypto-processed payload, and Retrofit percent-encodes it because encoded is
 * left false. The one POST, update, sends its data as form fields instead of in the path.
 */
package co.peldetia.mobile.managers.network

import co.peldetia.mobile.managers.network.requests.LinkType
import co.peldetia.mobile.managers.network.requests.REQ_SEP
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Used both in every GET path and as the default prt field of update, so changing it changes both.
 */
private const val PROTOCOL = "1.1.6"

private const val ADDRESS = "/yodo/yodoswitchrequest/getRequest/"

interface YodoEndpoint {

    /**
     * For example, a payload of X gives the path /yodo/yodoswitchrequest/getRequest/1.1.6,9,10,X.
     */
    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** REGISTRATION **/ "9,10,{userData}")
    fun registerUser(@Path("userData") userData: String): Observable<User.Uuid>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** AUTHENTICATION **/ "0,2,{userData}")
    fun authenticate(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** REQUEST PIP **/ "3,1,{userData}")
    fun resetPip(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** REQUEST PIP BIOMETRIC**/ "3,2,{userData}")
    fun resetPipBiometric(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** BALANCE **/ "4,1,{userData}")
    fun balance(@Path("userData") userData: String): Observable<User.Balance>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** QUERY **/ "4,3,{userData}")
    fun query(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** YODO REQUEST: 7 [SUBTYPE] */ "7,7,{userData}")
    fun p2pClient(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** YODO REQUEST: 7 [SUBTYPE] */ "7,8,{userData}")
    fun p2pStatic(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** CLOSE SESSION **/ "8,1,{userData}")
    fun close(@Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** LINK ACCOUNTS **/ "10,0,{userData}")
    fun link(@Path("userData") userData: String): Observable<Data>

    /**
     * The subType fills the second position of the pair, giving 11,0,... for TO or 11,1,... for
     * FROM.
     */
    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** DE-LINK ACCOUNTS **/ "11,{subType},{userData}")
    fun delink(@Path("subType") @LinkType subType: Int, @Path("userData") userData: String): Observable<Data>

    @GET(ADDRESS + PROTOCOL + REQ_SEP + /** Register Biometric **/ "9,3,{userData}")
    fun registerBiometric(@Path("userData") userData: String): Observable<Data>

    @FormUrlEncoded
    @POST
    fun update(@Url url: String,
               @Field("par") par: String,
               @Field("prt") prt: String = PROTOCOL,
               @Field("req") req: String = "9,4"): Observable<ResponseBody>

}
