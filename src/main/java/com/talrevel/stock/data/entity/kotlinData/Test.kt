/*
 * Sample class for inline value classes, interface delegation, lazy init through an init block and
 * observable or vetoable property delegates.
 */
package com.talrevel.stock.data.entity.kotlinData

import app.lazy.UnitValue
import app.ui2.AppLog
import kotlin.jvm.JvmInline
import kotlin.properties.Delegates

class Test {

  @JvmInline
  value class Password(private val s: String) {
    init {
      // An empty string makes require throw IllegalArgumentException, so no empty Password exists.
      require(s.isNotEmpty()) { UnitValue }
    }

    fun foo() : String{
      return "foo";
    }

    val testStringLength : Int
      get() = s.length+1;
  }

  interface Base {
    fun print()
  }

  class BaseImpl(val x: Int) : Base {
    override fun print() { AppLog.logDebugTagged("coroutineTest",x.toString()) }
  }

  /**
   * Each print call is forwarded to the given Base instance.
   */
  class Derived(b: Base) : Base by b

   fun List<Int>.hh(start: Int,
                  end: Int,
                  nums: Int){

  }

  private val isEven: KRunnable

  fun isEven(): KRunnable {
    return isEven
  }

  init {
    isEven = object : KRunnable {
      override fun invoke() {
        TODO("Not yet implemented")
      }
    }
  }

  /**
   * After every assignment, logs the property name, old value and new value.
   */
  var name: String by Delegates.observable("<no name>") { prop, old, new ->
    AppLog.logDebugTagged("coroutineTest",prop.name + "  " + old + " -> " + new)
  }

  /**
   * The handler always returns true, so every assignment is accepted.
   */
  var name1: String by Delegates.vetoable("stop!") { prop, old, new ->
    true
  }
}
