package zaltevex.demo

import b20.f_2

import core.remote.result.b_2

import io.aldefen.addmoney.data.remote.ZaltevexDemoResponse
import io.aldefen.core.remote.GenericErrorResponse

internal interface ZaltevexDemoApi {
  /**
   * The result type covers both the demo response and the generic error body.
   */
  @f_2("demos/zaltevex")
  suspend fun fetchZaltevexDemo(): b_2<ZaltevexDemoResponse, GenericErrorResponse>
}
