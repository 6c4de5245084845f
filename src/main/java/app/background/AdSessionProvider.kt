/*
 * Each invoke supplies a new e9 built with null, via INSTANCE.
 */
package app.background

import com.ironsource.e9

class AdSessionProvider: () -> e9 {

	override fun invoke(): e9 {
		return e9(null)
	}

	companion object {
		@JvmField
		val INSTANCE = AdSessionProvider()
	}

}
