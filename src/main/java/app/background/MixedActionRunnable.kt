/*
 * Works like the single-target dispatchers but carries a second argument: run() chooses a branch
 * by type, casts target and extra to what that branch needs, and acts using both. Types 0 to 3 are
 * explicit, and any other value reports a native ad impression.
 */
package app.background

import androidx.recyclerview.widget.RecyclerView
import com.ironsource.kc
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.xb
import com.p.launcher.widget.custom.`SamsungClockWidgetBottomDialogFragment$onCreateView$1$1`
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

/**
 * 混合类型任务执行器：用于需要引用 target + extra 的多种异步操作
 *
 * 0: kc 执行 JavaScript
 * 1: xb 将视图添加到 TestSuiteActivity 容器
 * 2: RecyclerView 添加 ItemDecoration
 * 3: 执行 Runnable 后对 latch countDown
 * 其他: onAdImpression — native 广告展示回调
 */
class MixedActionRunnable(
    val type: Int,
    val target: Any,
    val extra: Any
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                target as kc
                // extra is prefixed with the javascript: scheme and passed to c.loadUrl.
                target.c.loadUrl("javascript:${extra as String}")
            }

            1 -> {
                target as xb
                // d is added to c before c is placed in the activity's container; when c is null,
                // the first add is skipped.
                target.c?.addView(target.d)
                (extra as TestSuiteActivity).container.addView(target.c)
            }

            2 -> {
                (target as RecyclerView).addItemDecoration(
                    `SamsungClockWidgetBottomDialogFragment$onCreateView$1$1`(extra as ArrayList<*>)
                )
            }

            3 -> {
                val runnable = target as Runnable
                val latch = extra as CountDownLatch
                // The wrapped work runs first and the latch counts down afterwards, so a waiting
                // thread resumes only after it finishes; if run() throws, the countdown never
                // happens.
                runnable.run()
                LifecycleActionRunnable(latch, 16).run()
            }

            else -> {
                target as LevelPlayNativeAd
                // When c is null, no impression is reported.
                target.c?.onAdImpression(target, extra as AdInfo)
            }
        }
    }
}
