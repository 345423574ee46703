/*
 * Supplies the BalanceHolder object and builds a BalanceApi implementation from a given Retrofit
 * instance via retrofit.create.
 */
package app.network

import app.balance.BalanceHolder
import app.balance2.BalanceApi
import retrofit2.Retrofit

internal object NetworkModule {
    fun placeholder(): BalanceHolder = BalanceHolder

    fun createService(retrofit: Retrofit): BalanceApi {
        return retrofit.create(BalanceApi::class.java)
    }
}
