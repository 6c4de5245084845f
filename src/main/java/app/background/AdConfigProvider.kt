/*
 * Each invoke supplies a fresh q4, shared through the INSTANCE singleton.
 */
package app.background

import com.ironsource.q4

class AdConfigProvider:() -> q4{

	override fun invoke(): q4 {
		return q4()
	}

	companion object {
		@JvmField
		val INSTANCE = AdConfigProvider()
	}

}
