package core.remote.result

import a20.b_2
import a20.c_2
import a20.f_2
import i10.f0_2
import java.lang.reflect.Type

/**
 * A call adapter that wraps calls into [ApiResult].
 */
internal class ResultCallAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: f_2<f0_2, E>,
) : c_2<S, b_2<ApiResult<S, E>>> {

    /**
     * Returns the success type given at construction.
     */
    override fun a(): Type = successType

    /**
     * Each call is wrapped so that its outcome arrives as an ApiResult.
     */
    override fun b(call: b_2<S>): b_2<ApiResult<S, E>> =
        ResultCall(call, errorBodyConverter)
}
