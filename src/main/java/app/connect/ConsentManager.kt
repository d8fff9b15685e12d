package app.connect

import android.content.Context
import fb.g1_2
import fb.u_2

class ConsentManager private constructor(context: Context) {
    private val consentInformation: g1_2 =
        u_2.D(context).E()

    interface ConsentListener

    class Provider2{
        fun getInstance(context: Context): ConsentManager {
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }
    }
    companion object {
        val factory = Provider2()
        @Volatile
        private var instance: ConsentManager? = null
    }
}
