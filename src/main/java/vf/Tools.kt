package vf

/** Checks of the account screens' input; the account screens' issue completes them. */
object Tools {
    @JvmStatic
    fun strongPassword(password: String): Boolean = TODO("account screens")
}
