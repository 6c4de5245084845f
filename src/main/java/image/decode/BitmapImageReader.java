/*
 * Backs several unrelated roles with three untyped fields whose meaning depends on the constructor
 * used. Built from a stream, parser list and pool, it rewinds a buffered stream before each header
 * read or full decode. Built from a Bitmap, it reports the bitmap's size and renders
 * sub-rectangles onto a reused Canvas. Built from a return type, method name and parameter types,
 * it looks up and invokes a public method reflectively. Each method casts the fields to the types
 * its role expects, so callers must only use the methods that match the constructor.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.ImageHeaderParser;

import i.RegionDecoder;

import com.bumptech.glide.request.ResourceCallback;

import k6.CollectionUtils;

import com.bumptech.glide.load.engine.Engine;
import u.LoadJob;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.resource2.CustomIconManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public final class BitmapImageReader implements ImageSourceReader, RegionDecoder {
   /**
    * Parser list, Paint, parameter types or Engine, depending on the constructor.
    */
   public Object extra;
   /**
    * Stream holder, Bitmap, return type or LoadJob; the only field that every constructor sets.
    */
   public final Object source;
   /**
    * ArrayPool, Canvas, method name or callback; null for the Bitmap constructor until the first
    * decodeRegion.
    */
   public Object state;

   public BitmapImageReader(GenericDeclaration declaration, Object name, Object parameterTypes) {
      this.source = declaration;
      this.state = name;
      this.extra = parameterTypes;
   }

   public BitmapImageReader(Bitmap bitmap) {
      // extra and state stay null here; decodeRegion fills them lazily.
      this.source = bitmap;
   }

   public BitmapImageReader(Engine engine, ResourceCallback callback, LoadJob job) {
      this.extra = engine;
      this.state = callback;
      this.source = job;
   }

   @Override
   public int readOrientation() throws IOException {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream)((CustomIconManager)this.source).target;
      // Rewinds to the stream's mark so each read starts from the same position, regardless of
      // what earlier reads consumed.
      stream.reset();
      return CollectionUtils.getOrientation(stream, (List)this.extra, (ArrayPool)this.state);
   }

   @Override
   public Bitmap decodeBitmap(BitmapFactory.Options options) {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream)((CustomIconManager)this.source).target;
      stream.reset();
      return BitmapFactory.decodeStream(stream, (Rect)null, options);
   }

   @Override
   public void stopGrowingBuffers() {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream)((CustomIconManager)this.source).target;
      // Updates the stream's fields while holding the stream's own lock.
      synchronized(stream) {
         stream.c = stream.a.length;
      }
   }

   @Override
   public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
      // The first call creates the Canvas and a bitmap-filtering Paint; later calls reuse both.
      if (this.state == null) {
         this.state = new Canvas();
         Paint paint = new Paint();
         this.extra = paint;
         paint.setFilterBitmap(true);
      }

      // An inSampleSize of 0 or less is treated as 1.
      int sampleSize = Math.max(options.inSampleSize, 1);
      int width = rect.width();
      int height = rect.height();
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      // Uses integer division: a 100x75 rect with sample size 2 yields a 50x37 bitmap.
      Bitmap bitmap = Bitmap.createBitmap(width / sampleSize, height / sampleSize, config);
      ((Canvas)this.state).setBitmap(bitmap);
      ((Canvas)this.state).save();
      float scale = 1.0F / sampleSize;
      ((Canvas)this.state).scale(scale, scale);
      Canvas canvas = (Canvas)this.state;
      // Drawing the source shifted by the rect's negative origin under the 1/sampleSize scale
      // leaves only the rect's region in the output.
      float left = -rect.left;
      float top = -rect.top;
      canvas.drawBitmap((Bitmap)this.source, left, top, (Paint)this.extra);
      ((Canvas)this.state).restore();
      ((Canvas)this.state).setBitmap((Bitmap)null);
      return bitmap;
   }

   @Override
   public ImageHeaderParser.ImageType readImageType() throws IOException {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream)((CustomIconManager)this.source).target;
      stream.reset();
      return CollectionUtils.getImageType(stream, (List)this.extra, (ArrayPool)this.state);
   }

   @Override
   public int getHeight() {
      return ((Bitmap)this.source).getHeight();
   }

   @Override
   public int getWidth() {
      return ((Bitmap)this.source).getWidth();
   }

   public BitmapImageReader(InputStream stream, List parsers, ArrayPool pool) {
      // Both argument checks run before the stream is wrapped.
      CollectionUtils.requireNonNull(pool, "Argument must not be null");
      this.state = pool;
      CollectionUtils.requireNonNull(parsers, "Argument must not be null");
      this.extra = parsers;
      this.source = new CustomIconManager(stream, pool);
   }

   public Method findMethod(Class type) {
      Method method = null;
      // A null name means no method, so null is returned without inspecting the class.
      String name = (String)this.state;
      if(name != null)
      {
         Class[] parameterTypes = (Class[])this.extra;
         Method found;

         try {
            // getMethod finds only public methods, inherited ones included; the modifier check
            // below applies the same rule.
            found = type.getMethod(name, parameterTypes);
         } catch (NoSuchMethodException e) {
            found = null;
         }

         // Only public methods are accepted.
         if(found != null && (found.getModifiers() & Modifier.PUBLIC) == 0) {
            found = null;
         }

         if(found != null) {
            Class returnType = (Class)this.source;
            // A null return type accepts any return; otherwise, expecting Object accepts a method
            // returning String, but expecting String rejects one returning Object.
            if(returnType != null && !returnType.isAssignableFrom(found.getReturnType())) {
               return null;
            }
         }

         method = found;
      }

      return method;
   }

   /**
    * Unlike invokeOptional, a missing method raises an AssertionError that names the method and
    * the target.
    */
   public Object invokeRequired(Object[] args, Object target) {
      Method method = this.findMethod(target.getClass());
      if(method == null) {

         StringBuilder message = new StringBuilder();
         message.append("Method ");
         message.append((String)this.state);
         message.append(" not supported for object ");
         message.append(target);
         throw new AssertionError(message.toString());
      } else {
         try {
            target = method.invoke(target, args);
         } catch (IllegalAccessException e) {
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
         } catch (InvocationTargetException e) {
            // Rethrows the InvocationTargetException itself, not its cause, without a throws
            // clause; the outer throw is never reached.
            throw sneakyThrow(e);
         }

         return target;
      }
   }

   /**
    * A missing method or an IllegalAccessException is ignored; a RuntimeException thrown by the
    * target is rethrown as is, and any other thrown cause is wrapped in an AssertionError.
    */
   public void invokeOptional(Object[] args, Object target) {
      try {
         Method method = this.findMethod(target.getClass());
         if (method == null) {
            return;
         }
         try {
            method.invoke(target, args);
            return;
         } catch (IllegalAccessException e) {
         }

      } catch (InvocationTargetException e) {
         Throwable cause = e.getTargetException();
         if(cause instanceof RuntimeException) {
            throw (RuntimeException)cause;
         } else {
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
         }
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
