/*
 * Each invoke supplies a fresh o3_2, shared through the INSTANCE singleton.
 */
package app.background

import com.ironsource.o3_2

class AdStatsProvider: () -> o3_2 {

	override fun invoke(): o3_2 {
		return o3_2()
	}

	companion object {
		@JvmField
		val INSTANCE = AdStatsProvider()
	}

}
