// Stand-in for Google Play services' binder proxy base.
package unnamed

import android.os.IBinder
import android.os.IInterface

open class BinderBase(private val binder: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder() = binder
}
