// Stand-in for the push check of the MoEngage SDK's Firebase module, which no registry serves: tells
// a MoEngage campaign push (data field "push_from" = "moengage") from any other.
package pushcheck

class PushChecker private constructor() {

    fun isPushMessage(data: Map<String, String>): Boolean = data["push_from"] == "moengage"

    companion object {
        private val instance = PushChecker()

        fun get(): PushChecker = instance
    }
}
