/*
 * Declares a BaseViewModel subclass that adds nothing to its base.
 */
package app.cutprice

import android.app.Application

class OrderViewModelStub(app: Application) : BaseViewModel(app)
