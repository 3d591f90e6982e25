// Stand-in for React Native's BaseViewManager.
package com.facebook.react.uimanager

import android.view.View
import unnamed.ShadowNodeBase

abstract class BaseViewManager<T : View, C : ShadowNodeBase> {
    open fun setOpacity(view: T, opacity: Float) {
        view.alpha = opacity
    }
}
