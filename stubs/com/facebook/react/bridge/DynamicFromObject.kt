// Stand-ins for React Native's bridge values.
package com.facebook.react.bridge

class DynamicFromObject(@JvmField val value: Any?)

interface ReadableArray
