/*
 * Shares two untyped fields across several roles chosen by constructor and method. These are a
 * Glide encoder that turns a BitmapDrawable resource into a BitmapResource for a wrapped encoder,
 * and a data-fetch callback tied to one load request of a SourceLoader. It is also a
 * product-details params builder and a listener that starts a purchase flow from queried product
 * details. Each method casts primary and secondary to its role's types, so an instance must only
 * be used in the role it was built for. shouldCache is a static check of whether an HTTP response
 * may be stored.
 */
package image.decode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.billing.BillingManager;
import app.billing.PurchaseCheckRunnable;

import com.android.billingclient.api.g;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.google.android.gms.internal.play_billing.zzaa;

import okhttp3.CacheControl;
import j7.Request;
import okhttp3.Response;

import k6.CollectionUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import r.FileEncoder;

import s.Fetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import u.CachePolicy;
import u.OriginalKey;
import com.bumptech.glide.load.engine.Resource;
import u.SourceLoader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import y.LoadRequest;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchaseManager implements FileEncoder, n_2, DataCallback {
	public Object primary;
	public Object secondary;

	public PurchaseManager(Object primary, Object secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	// Same fields, arguments given in the opposite order.
	public PurchaseManager(Object secondary, Object primary, boolean swapped) {
		this.secondary = secondary;
		this.primary = primary;
	}

	@Override
	public boolean encode(Object resource, File file, Options options) {
		// Wraps the drawable's bitmap with the pool in primary so the encoder in secondary
		// receives a bitmap resource; the file and options pass through.
		return ((FileEncoder)this.secondary).encode(new BitmapResource(((BitmapDrawable)((Resource)resource).get()).getBitmap(), (BitmapPool)this.primary), file, options);
	}

	@Override
	public int getEncodeStrategy(Options options) {
		return ((FileEncoder)this.secondary).getEncodeStrategy(options);
	}

	/**
	 * Only kind 6 creates the two maps; every other kind, such as the 2 used in e, leaves both
	 * fields null.
	 */
	public PurchaseManager(int kind) {
		switch (kind) {
		default:
			break;
		case 6:
			this.primary = new HashMap();
			this.secondary = new HashMap();
		}
	}

	@Override
	public void onLoadFailed(Exception e) {
		SourceLoader loader = (SourceLoader)this.secondary;
		LoadRequest request = (LoadRequest)this.primary;
		LoadRequest current = loader.loadingData;
		// Callbacks from a request that is no longer the loader's current one are ignored.
		if (current != null && current == request) {
			OriginalKey key = loader.originalKey;
			Fetcher fetcher = request.fetcher;
			int dataSource = fetcher.getDataSource();
			loader.callback.onDataFetchFailed(key, e, fetcher, dataSource);
		}
	}

	@Override
	public void onDataReady(Object data) {
		SourceLoader loader = (SourceLoader)this.secondary;
		LoadRequest request = (LoadRequest)this.primary;
		LoadRequest current = loader.loadingData;
		if (current != null && current == request) {
			CachePolicy policy = loader.helper.diskCachePolicy;
			// Non-null data whose source the disk cache policy accepts is held on the loader and
			// the callback is asked to reschedule; otherwise the data is handed straight on with
			// the source key.
			if (data != null && policy.isDataCacheable(request.fetcher.getDataSource())) {
				loader.dataToCache = data;
				loader.callback.reschedule();
			} else {
				Key sourceKey = request.sourceKey;
				Fetcher fetcher = request.fetcher;
				int dataSource = fetcher.getDataSource();
				OriginalKey key = loader.originalKey;
				loader.callback.onDataFetched(sourceKey, data, fetcher, dataSource, key);
			}
		}
	}

	public com.android.billingclient.api.c_2 build() {
		// Product details are required; details whose h is non-null also need an offer token in
		// secondary before building.
		zzaa.zzc((m_2)this.primary, "ProductDetails is required for constructing ProductDetailsParams.");
		if (((m_2)this.primary).h != null) {
			zzaa.zzc((String)this.secondary, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
		}

		return new com.android.billingclient.api.c_2(this);
	}

	/**
	 * An offer token from the details replaces secondary only when it is non-null, so an earlier
	 * token survives otherwise.
	 */
	public void setProductDetails(m_2 details) {
		this.primary = details;
		if (details.a() != null) {
			String offerToken = details.a().a;
			if (offerToken != null) {
				this.secondary = offerToken;
			}
		}

	}

	public static boolean shouldCache(Response response, Request request) {
		boolean result = false;
		int code = response.code();
		// Listed codes proceed to the no-store check; 302 and 307 proceed only with an Expires
		// header or a max-age, public or private directive; any other code is not cacheable.
		switch (code) {
			case 200:
			case 203:
			case 204:
			case 300:
			case 301:
			case 308:
			case 404:
			case 405:
			case 410:
			case 414:
			case 501:
				break;
			case 302:
			case 307:
				// Example: a 302 with no Expires header and no cache directives returns false
				// here.
				if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds() == -1 && !response.cacheControl().isPublic() && !response.cacheControl().isPrivate()) {
					return result;
				}
				break;
			default:
				return result;
		}
		boolean responseNoStore = response.cacheControl().noStore();
		boolean cacheable = true;
		boolean noStore;
		// The request's directives are examined only when the response itself allows storing.
		if (!responseNoStore) {
			CacheControl cacheControl = request.f;
			if (cacheControl == null) {
				// Parses the request's cache directives once and stores them on the request for
				// later calls.
				cacheControl = CacheControl.parse(request.c);
				request.f = cacheControl;
			}

			noStore = cacheControl.noStore();
		} else {
			noStore = true;
		}

		result = cacheable;
		if (noStore) {
			result = false;
		}

		return result;
	}

	@Override
	public void e(g billingResult, ArrayList list) {
		int responseCode = billingResult.a;
		list.size();
		PurchaseCheckRunnable runnable = (PurchaseCheckRunnable)this.secondary;
		Intent intent;
		if (!list.isEmpty()) {
			m_2 details = (m_2)list.get(0);
			ArrayList paramsList = new ArrayList();
			PurchaseManager paramsBuilder = new PurchaseManager(2);
			paramsBuilder.setProductDetails(details);
			if (TextUtils.equals("subs", details.d)) {
				List offers = details.h;
				if (CollectionUtils.isNotEmpty(offers)) {
					String offerToken = ((l_2)offers.get(0)).a;
					// An empty offer token aborts with an exception instead of sending the failure
					// broadcast.
					if (TextUtils.isEmpty(offerToken)) {
						throw new IllegalArgumentException("offerToken can not be empty");
					}

					// Overrides any token that setProductDetails took from the details.
					paramsBuilder.secondary = offerToken;
				}
			}

			paramsList.add(paramsBuilder.build());
			FlowParamsBuilder flowBuilder = (FlowParamsBuilder)this.primary;
			flowBuilder.productParamsList = new ArrayList(paramsList);
			BillingManager manager = runnable.owner;
			// A result code of 0 means the flow launched; only then is no failure broadcast sent.
			if (manager.billingClient.c(manager.activity, flowBuilder.build()).a == 0) {
				return;
			}

			intent = (new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.welrovan.plauncher");
			runnable.owner.activity.sendBroadcast(intent);
		} else {
			intent = (new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.welrovan.plauncher");
			runnable.owner.activity.sendBroadcast(intent);
		}

	}
}
