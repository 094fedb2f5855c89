/*
 * Turns raw keyboard touch events into key taps or swipe strokes for word decoding. onTouchEvent
 * runs a per-gesture state machine. DOWN on a letter key records a scaled start point. MOVE feeds
 * samples through pointSampler into the shared trail and, until a stroke is active, applies a
 * chain of rejection tests before switching to stroke mode, starting a query on the engine and
 * drawing the trail. UP either taps the key under the finger or snapshots the trail and launches
 * an asynchronous decode. reset clears the gesture fields, trail slots and sampler counters; UP
 * always calls it, and CANCEL calls it when enabled.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.StateFlow;

public final class SwipeDetector {
   private static final SwipeTypingCompanion Companion = new SwipeTypingCompanion();
   // Script groups whose languages may be decoded together
   public static final Set primaryKeyCodes = ArrayHelpers.toSet(new Integer[]{25, 8});
   /**
    * A language passes the filter in onTouchEvent only when both its script code and scriptCode
    * are in primaryKeyCodes, or both are in this set. For example, scriptCode 25 with "ru" (8)
    * passes because both codes are primary, while "ar" (2) fails because 25 is not in this set.
    */
   public static final Set secondaryKeyCodes = SetHelpers.setOf(2);
   /**
    * May be null; every tap, trail and drawing call checks it first, so the detector still
    * consumes gestures when no view is attached.
    */
   public EmojiKeyboardView canvas;
   /**
    * Throttles addSwipePoint during an active stroke to at most one call per 16 ms of wall-clock
    * time.
    */
   public long lastDrawTime;
   /**
    * Stays false until a MOVE passes every gate test. On UP it selects between a tap and a decode,
    * and on MOVE it selects the sampling branch.
    */
   public boolean strokeActive;
   public long downTime;
   /**
    * Counts move samples for the decimation in shouldAddPoint. When a stroke begins it is set to
    * trail.count, so decimation continues from the number of samples already kept.
    */
   public int sampleIndex;
   /**
    * Together with startY this is the scaled start of the gesture. The value (0,0) also marks "no
    * gesture started": MOVE returns early in that state, which is how a gesture abandoned by reset
    * stays ignored until the next accepted DOWN.
    */
   public float startX;
   public float startY;
   public LetterKey startKey;
   /**
    * Holds the previous horizontal step before a stroke starts. Sign flips between consecutive
    * nonzero steps are counted in directionChanges, and three flips abandon the gesture.
    */
   public float lastDeltaX;
   public int directionChanges;
   public float lastX;
   /**
    * Used by toScaledPoint as x' = (x - offsetX) / scaleFactor, with y left unchanged. For
    * example, with offsetX 20 and scaleFactor 2, a raw x of 120 becomes 50.
    */
   public volatile float offsetX;
   /**
    * Holds the latest decode job. It is cancelled on the next letter-key DOWN, before the new
    * gesture is set up.
    */
   public Job pendingJob;
   public final SwipeInference engine;
   /**
    * Slot buffer (slots, head, count) of touch samples. pointSampler writes into it, the engine
    * uses it as its listener, and the gesture tests read it through last() and points().
    */
   public final ResultListener trail;
   public final PointSampler pointSampler;
   /**
    * Compared against each language's script code when a stroke starts, to select the languages
    * sent to the engine.
    */
   public volatile int scriptCode;
   public volatile List languages;
   public volatile boolean enabled;
   /**
    * Minimum scaled distance from the start point before a stroke may begin. During the first 100
    * ms the required distance is 1.5 times this value.
    */
   public volatile float thresholdDistance;
   public float thresholdSpeed;
   public float zoom;
   public volatile float scaleFactor;
   /**
    * Handed to the engine as wordMap every time a stroke starts.
    */
   public volatile Map keyMap;
   public final CoroutineScope scope;
   /**
    * A single reused point. toScaledPoint overwrites and returns it, so callers copy its x and y
    * before the next call, as DOWN and MOVE do.
    */
   public final PointF tmpPoint;
   /** Key width of the current layout; the service sets thresholdDistance to keyWidth * thresholdFactor. */
   public volatile float keyWidth = 100.0F;
   public volatile float thresholdFactor = 0.5F;

   /**
    * Wires the trail as both the engine's listener and the sampler's sink. Defaults are script 25,
    * English, enabled and a 50 px threshold, and coroutines run on a supervisor-job scope using
    * the default dispatcher.
    */
   public SwipeDetector(SwipeInference engine) {
      this.engine = engine;
      this.trail = new ResultListener();
      this.pointSampler = new PointSampler(this.trail);
      engine.listener = this.trail;
      this.scriptCode = 25;
      this.languages = CoreUtils.listOf("en");
      this.enabled = true;
      this.thresholdDistance = 50.0F;
      this.thresholdSpeed = 35.0F;
      this.zoom = 1.0F;
      this.scaleFactor = 1.0F;
      this.keyMap = EmptyMaps.INSTANCE;
      CompletableJob parentJob = JobFactory.supervisor();
      CoroutineDispatcher dispatcher = TaskDispatchers.DEFAULT;
      this.scope = CoroutineHelpers.createScope(CoreUtils.plus(dispatcher, parentJob));
      this.tmpPoint = new PointF();
   }

   /**
    * Euclidean distance between two points, summing the squared y and x differences.
    */
   public static float distance(float x1, float y1, float x2, float y2) {
      float dx = x2 - x1;
      float dy = y2 - y1;
      return (float)Math.sqrt(dy * dy + dx * dx);
   }

   /**
    * Speed in px per ms from the last trail sample to the event. For example, a last sample at
    * (0,0) at t=100 and an event at (30,40) at t=110 give 50/10 = 5. It returns 0 when the trail
    * holds fewer than two samples or the time difference is not positive.
    */
   public final float currentSpeed(MotionEvent event) {
      ResultListener trail = this.trail;
      if (trail.count >= 2) {
         TouchSample touchSample = trail.last();
         if (touchSample != null) {
            float dist = distance(touchSample.x, touchSample.y, event.getX(), event.getY());
            long dt = event.getEventTime() - touchSample.time;
            if (dt > 0L) {
               return dist / dt;
            }
         }
      }

      return 0.0F;
   }

   /**
    * Actions 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL. getKeyAtMethod maps raw
    * coordinates to a key or null. The return value tells whether this detector consumed the
    * event.
    */
   public final boolean onTouchEvent(MotionEvent event, SuspendFunction getKeyAtMethod) {
      // With swiping disabled, only taps are detected: DOWN records the time, and UP taps the key
      // under the finger when between 1 and 350 ms have elapsed.
      if (!this.enabled) {
         switch(event.getAction()) {
         case 0:
            this.downTime = System.currentTimeMillis();
            return false;
         case 1: {
            long elapsed = System.currentTimeMillis() - this.downTime;
            if (1L <= elapsed && elapsed < 351L) {
               KeyboardKey key = (KeyboardKey)getKeyAtMethod.invoke(event.getX(), event.getY());
               if (key != null) {
                  EmojiKeyboardView view = this.canvas;
                  if (view != null) {
                     view.onKeyTapped(key);
                  }

                  this.reset();
                  return true;
               }
            }

            this.reset();
            return false;
         }
         default:
            return false;
         }
      } else {
         switch(event.getAction()) {
         case 0: {
            // A multi-touch DOWN abandons any gesture in progress and is not consumed.
            if (event.getPointerCount() > 1) {
               this.reset();
               return false;
            }

            KeyboardKey key = (KeyboardKey)getKeyAtMethod.invoke(event.getX(), event.getY());
            // Only a letter key whose label begins with a letter can start a gesture. Any other
            // DOWN resets and returns false.
            if (!(key instanceof LetterKey)) {
               this.reset();
               return false;
            }

            LetterKey letterKey = (LetterKey)key;
            if (letterKey.label.length() == 0 || !Character.isLetter(StringHelpers.first(letterKey.label))) {
               this.reset();
               return false;
            }

            // The previous decode is cancelled before reset and before the new start state is
            // written.
            Job job = this.pendingJob;
            if (job != null) {
               job.cancel(null);
            }

            this.reset();
            this.downTime = System.currentTimeMillis();
            this.sampleIndex = 0;
            this.startKey = letterKey;
            PointF scaledPoint = this.toScaledPoint(event.getX(), event.getY());
            this.startX = scaledPoint.x;
            this.startY = scaledPoint.y;
            // The first sample is recorded with speed 0, since there is no earlier point to
            // measure against.
            this.pointSampler.addPoint(this.startX, this.startY, event.getEventTime(), event.getPressure(), 0.0F);
            this.lastX = scaledPoint.x;
            return true;
         }
         case 1: {
            // UP without an active stroke is treated as a tap when at most 350 ms have passed.
            // Unlike the disabled branch, an elapsed time of 0 still counts.
            if (!this.strokeActive) {
               if (System.currentTimeMillis() - this.downTime <= 350L) {
                  KeyboardKey key = (KeyboardKey)getKeyAtMethod.invoke(event.getX(), event.getY());
                  if (key != null) {
                     EmojiKeyboardView view = this.canvas;
                     if (view != null) {
                        view.onKeyTapped(key);
                     }

                     this.reset();
                     return true;
                  }
               }

               this.reset();
               return false;
            }

            PointF scaledPoint = this.toScaledPoint(event.getX(), event.getY());
            // The final point is added, then the trail points and the sampler sequence are read
            // before reset zeroes the slots and counters.
            this.pointSampler.addPoint(scaledPoint.x, scaledPoint.y, event.getEventTime(), event.getPressure(), this.currentSpeed(event));
            List points = CollectionHelpers.toList(this.trail.points());
            int sequence = this.pointSampler.sequence;
            EmojiKeyboardView entryViewCandidate = this.canvas;
            // Unless the trail is hidden, the search listener is cleared and the trail fades from
            // alpha 1 to 0 over 800 ms with deceleration; any fade already running is cancelled
            // first.
            if (entryViewCandidate != null && !entryViewCandidate.trailHidden) {
               SearchListener listener = entryViewCandidate.searchListener;
               if (listener != null) {
                  listener.update(null);
               }

               SwipeTrailView swipeTrail = entryViewCandidate.swipeTrailView;
               swipeTrail.active = false;
               ValueAnimator previous = swipeTrail.fadeAnimator;
               if (previous != null) {
                  previous.cancel();
               }

               ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
               animator.setDuration(800L);
               animator.setInterpolator(new DecelerateInterpolator());
               animator.addUpdateListener(new TrailAnimationListener(swipeTrail, 0));
               animator.addListener(new TrailFadeListener(swipeTrail));
               animator.start();
               swipeTrail.fadeAnimator = animator;
            }

            this.pendingJob = CoroutineHelpers.launch(this.scope, null, new SwipeDecodeTask(this, points, sequence, null), 3);
            this.reset();
            return true;
         }
         case 2: {
            // Active stroke: each historical sample gets a speed measured against the last kept
            // sample. The time difference is clamped to at least 1 ms so the division never uses
            // zero.
            if (this.strokeActive) {
               int historySize = event.getHistorySize();
               for (int i = 0; i < historySize; i++) {
                  ++this.sampleIndex;
                  float histX = event.getHistoricalX(i);
                  float histY = event.getHistoricalY(i);
                  long histTime = event.getHistoricalEventTime(i);
                  PointF scaledHist = this.toScaledPoint(histX, histY);
                  TouchSample lastInTrail = this.trail.last();
                  float speed;
                  if (lastInTrail != null) {
                     float dx = scaledHist.x - lastInTrail.x;
                     float dy = scaledHist.y - lastInTrail.y;
                     long dt = histTime - lastInTrail.time;
                     if (dt < 1L) {
                        dt = 1L;
                     }

                     float duration = dt;
                     speed = (float)Math.sqrt(dy * dy + dx * dx) / duration;
                  } else {
                     speed = 0.0F;
                  }

                  // shouldAddPoint decides whether to keep each sample, with sampleIndex advanced
                  // once per sample.
                  if (this.shouldAddPoint(scaledHist.x, scaledHist.y, speed, this.sampleIndex)) {
                     this.pointSampler.addPoint(scaledHist.x, scaledHist.y, histTime, event.getHistoricalPressure(i), speed);
                  }
               }

               ++this.sampleIndex;
               PointF currentPoint = this.toScaledPoint(event.getX(), event.getY());
               float speed = this.currentSpeed(event);
               if (this.shouldAddPoint(currentPoint.x, currentPoint.y, speed, this.sampleIndex)) {
                  this.pointSampler.addPoint(currentPoint.x, currentPoint.y, event.getEventTime(), event.getPressure(), speed);
               }

               // Trail drawing is throttled to about 60 updates per second, while sampling
               // continues on every event.
               long now = System.currentTimeMillis();
               if (now - this.lastDrawTime >= 16L) {
                  this.lastDrawTime = now;
                  EmojiKeyboardView view = this.canvas;
                  if (view != null) {
                     view.addSwipePoint(currentPoint);
                  }
               }

               return true;
            } else if (this.startX == 0.0F && this.startY == 0.0F) {
               return this.strokeActive;
            }

            long elapsed = System.currentTimeMillis() - this.downTime;
            // The event point is scaled into the same space as the start point before comparing.
            PointF scaledEvent = this.toScaledPoint(event.getX(), event.getY());
            float eventX = scaledEvent.x;
            float eventY = scaledEvent.y;
            float totalDistance = distance(this.startX, this.startY, eventX, eventY);
            // A lastX of 0 skips the first delta. A change is counted only when both deltas are
            // nonzero with opposite signs, for example +5 followed by -3.
            if (this.lastX != 0.0F) {
               float deltaX = eventX - this.lastX;
               if (this.lastDeltaX != 0.0F && deltaX != 0.0F && this.lastDeltaX > 0.0F != deltaX > 0.0F) {
                  ++this.directionChanges;
               }

               this.lastDeltaX = deltaX;
            }

            this.lastX = eventX;
            int historySize = event.getHistorySize();
            // Before a stroke starts, every sample more than 4 px from the last kept one is
            // recorded, with no decimation. The distance defaults to Float.MAX_VALUE when the
            // trail is empty, so the first sample is always kept.
            for (int i = 0; i < historySize; i++) {
               float histX = event.getHistoricalX(i);
               float histY = event.getHistoricalY(i);
               long histTime = event.getHistoricalEventTime(i);
               PointF scaledHist = this.toScaledPoint(histX, histY);
               TouchSample lastInTrail = this.trail.last();
               float historicalSpeed;
               if (lastInTrail != null) {
                  float dx = scaledHist.x - lastInTrail.x;
                  float dy = scaledHist.y - lastInTrail.y;
                  long dt = histTime - lastInTrail.time;
                  if (dt < 1L) {
                     dt = 1L;
                  }

                  float duration = dt;
                  historicalSpeed = (float)Math.sqrt(dy * dy + dx * dx) / duration;
               } else {
                  historicalSpeed = 0.0F;
               }

               float lastScaledDistance = Float.MAX_VALUE;
               if (lastInTrail != null) {
                  lastScaledDistance = distance(lastInTrail.x, lastInTrail.y, scaledHist.x, scaledHist.y);
               }

               if (lastScaledDistance > 4.0F) {
                  this.pointSampler.addPoint(scaledHist.x, scaledHist.y, histTime, event.getHistoricalPressure(i), historicalSpeed);
               }
            }

            PointF currentPoint = this.toScaledPoint(event.getX(), event.getY());
            TouchSample lastSample = this.trail.last();
            float currentSpeed;
            // The current speed is computed only when elapsed is positive, again with a minimum 1
            // ms time difference.
            if (lastSample != null && elapsed > 0L) {
               float dx = currentPoint.x - lastSample.x;
               float dy = currentPoint.y - lastSample.y;
               float length = (float)Math.sqrt(dy * dy + dx * dx);
               long dt = event.getEventTime() - lastSample.time;
               currentSpeed = length / (dt < 1L ? 1L : dt);
            } else {
               currentSpeed = 0.0F;
            }

            float distToLast = lastSample != null ? distance(lastSample.x, lastSample.y, currentPoint.x, currentPoint.y) : Float.MAX_VALUE;
            if (distToLast > 4.0F) {
               this.pointSampler.addPoint(currentPoint.x, currentPoint.y, event.getEventTime(), event.getPressure(), currentSpeed);
            }

            // Tests that return after reset abandon the gesture; tests that only return
            // strokeActive (false) keep the state so the next MOVE is checked again. Here, once
            // 100 ms have passed with at least 3 samples, the gesture is dropped if more than half
            // of the segments exceed 45 px. For example, with 4 points, 3 segments and 2 long
            // ones, 2/3 > 0.5 causes a reset.
            if (this.trail.count >= 3 && elapsed >= 100L) {
               List pts = this.trail.points();
               int lastIndex = pts.size() - 1;
               int longSegments = 0;
               for (int k = 0; k < lastIndex; k++) {
                  TouchSample current = (TouchSample)pts.get(k);
                  TouchSample next = (TouchSample)pts.get(k + 1);
                  if (distance(current.x, current.y, next.x, next.y) > 45.0F) {
                     ++longSegments;
                  }
               }

               if ((float)longSegments / (pts.size() - 1) > 0.5F) {
                  this.reset();
                  return this.strokeActive;
               }
            }

            if (this.directionChanges >= 3) {
               this.reset();
               return this.strokeActive;
            }

            // With a threshold of 50, at 80 ms the finger must be more than 75 px from the start,
            // and after 100 ms more than 50 px.
            float threshold = this.thresholdDistance;
            if (!(totalDistance > (elapsed < 100L ? threshold * 1.5F : threshold))) {
               return this.strokeActive;
            }

            // The finger must have left the start key before a stroke can begin.
            KeyboardKey currentKey = (KeyboardKey)getKeyAtMethod.invoke(event.getX(), event.getY());
            if (Equality.areEqual(currentKey, this.startKey)) {
               return this.strokeActive;
            }

            // Average speed over the whole gesture in px per ms. Above 9 the stroke start is
            // deferred.
            float strokeSpeed = totalDistance / (elapsed < 1L ? 1L : elapsed);
            if (strokeSpeed > 9.0F) {
               return this.strokeActive;
            }

            // Finds the interior sample nearest the time midpoint. If more than 95% of the
            // start-mid-end distance lies after it, the stroke is deferred. For example, 2 px
            // before the midpoint and 98 px after gives 0.98, which defers.
            List trailPoints = this.trail.points();
            int size = trailPoints.size();
            if (size >= 3) {
               TouchSample first = (TouchSample)trailPoints.get(0);
               int lastIndex = size - 1;
               TouchSample last = (TouchSample)trailPoints.get(lastIndex);
               long totalTime = last.time - first.time;
               if (totalTime > 0L) {
                  long midTime = totalTime / 2L + first.time;
                  long bestGap = Long.MAX_VALUE;
                  int mid = 0;
                  for (int k = 1; k < lastIndex; k++) {
                     long gap = Math.abs(((TouchSample)trailPoints.get(k)).time - midTime);
                     if (gap < bestGap) {
                        bestGap = gap;
                        mid = k;
                     }
                  }

                  if (mid != 0) {
                     TouchSample midSample = (TouchSample)trailPoints.get(mid);
                     float distStartToMid = distance(first.x, first.y, midSample.x, midSample.y);
                     float distMidToEnd = distance(midSample.x, midSample.y, last.x, last.y);
                     float totalDist = distStartToMid + distMidToEnd;
                     if (!(totalDist <= 0.0F) && distMidToEnd / totalDist > 0.95F) {
                        return this.strokeActive;
                     }
                  }
               }
            }

            List currentPoints = this.trail.points();
            int segmentCount = currentPoints.size() - 1;
            // Rejects, for this event, a trail containing any segment longer than 200 px covered
            // in at most 16 ms.
            for (int k = 0; k < segmentCount; k++) {
               TouchSample current = (TouchSample)currentPoints.get(k);
               TouchSample next = (TouchSample)currentPoints.get(k + 1);
               float dx = next.x - current.x;
               float dy = next.y - current.y;
               long dtLocal = next.time - current.time;
               if (dtLocal < 1L) {
                  dtLocal = 1L;
               }

               // A jump of more than 200px within one frame is not a real swipe
               if (dy * dy + dx * dx > 40000.0F && dtLocal <= 16L) {
                  return this.strokeActive;
               }
            }

            // Sample density check: for a gesture at 2 px/ms or faster, fewer than 0.025 samples
            // per pixel defers the stroke. For example, 2 samples over 100 px gives 0.02, which
            // defers.
            if (!(strokeSpeed < 2.0F) && !(totalDistance < 1.0F) && this.trail.count / totalDistance < 0.025F) {
               return this.strokeActive;
            }

            List earlySamples = this.trail.points();
            // If the first segment moves at 3 px/ms or more, the following segments at indices 2
            // and 3 must either fall below 70% of that speed or turn by more than about 45 degrees
            // (cosine below 0.7). Otherwise the stroke is deferred.
            if (earlySamples.size() >= 3 && !(strokeSpeed < 2.0F)) {
               TouchSample first = (TouchSample)earlySamples.get(0);
               TouchSample second = (TouchSample)earlySamples.get(1);
               long firstDt = second.time - first.time;
               float firstDuration = firstDt < 1L ? 1L : firstDt;
               float firstDx = second.x - first.x;
               float firstDy = second.y - first.y;
               float initialSpeed = (float)Math.sqrt(firstDy * firstDy + firstDx * firstDx) / firstDuration;
               if (!(initialSpeed < 3.0F)) {
                  int limit = Math.min(earlySamples.size(), 4);
                  boolean slowedOrTurned = false;
                  for (int k = 2; k < limit; k++) {
                     TouchSample prev = (TouchSample)earlySamples.get(k - 1);
                     TouchSample current = (TouchSample)earlySamples.get(k);
                     long segmentDt = current.time - prev.time;
                     if (segmentDt < 1L) {
                        segmentDt = 1L;
                     }

                     float segmentDuration = segmentDt;
                     float segmentDx = current.x - prev.x;
                     float segmentDy = current.y - prev.y;
                     double lengthSquared = segmentDy * segmentDy + segmentDx * segmentDx;
                     if ((float)Math.sqrt(lengthSquared) / segmentDuration < initialSpeed * 0.7F) {
                        slowedOrTurned = true;
                        break;
                     }

                     TouchSample before = (TouchSample)earlySamples.get(k - 2);
                     float prevDx = prev.x - before.x;
                     float prevDy = prev.y - before.y;
                     float prevLength = (float)Math.sqrt(prevDy * prevDy + prevDx * prevDx);
                     float segmentLength = (float)Math.sqrt(lengthSquared);
                     if (prevLength > 0.1F && segmentLength > 0.1F
                           && (segmentDy * prevDy + segmentDx * prevDx) / (prevLength * segmentLength) < 0.7F) {
                        slowedOrTurned = true;
                        break;
                     }
                  }

                  // A fast start that keeps its speed and direction is not taken as a swipe
                  if (!slowedOrTurned) {
                     return this.strokeActive;
                  }
               }
            }

            // The stroke starts here, and sampleIndex continues from the number of kept samples.
            this.strokeActive = true;
            this.sampleIndex = this.trail.count;
            List languages = this.languages;
            int scriptCode = this.scriptCode;
            ArrayList compatibleLanguages = new ArrayList<>();
            // Each language is mapped to a script code; unlisted languages fall back to 25. Only
            // languages compatible with scriptCode are sent to the engine.
            for (Object element : languages) {
               String language = (String)element;
               int languageScript;
               switch(language) {
               case "ar":
               case "fa":
                  languageScript = 2;
                  break;
               case "ru":
               case "uk":
                  languageScript = 8;
                  break;
               case "cs":
               case "de":
               case "en":
               case "es":
               case "pl":
               case "pt":
               case "sk":
               case "sv":
                  languageScript = 25;
                  break;
               default:
                  languageScript = 25;
               }

               Set primary = primaryKeyCodes;
               if (!primary.contains(scriptCode) || !primary.contains(languageScript)) {
                  Set secondary = secondaryKeyCodes;
                  if (!secondary.contains(scriptCode) || !secondary.contains(languageScript)) {
                     continue;
                  }
               }

               compatibleLanguages.add(language);
            }

            // currentWord is read before engine.reset and written back afterwards, so the previous
            // word survives as context. The engine then gets the key map, is marked active at
            // generation 0 with a fresh timestamp and an empty candidate list, and a query task is
            // launched on the engine's own scope.
            SwipeInference engine = this.engine;
            Map wordMap = this.keyMap;
            String currentWord = this.engine.currentWord;
            engine.reset();
            engine.wordMap = wordMap;
            engine.currentWord = currentWord;
            engine.active = true;
            engine.generation = 0;
            engine.lastUpdated = System.nanoTime();
            engine.candidateList.clear();
            CoroutineHelpers.launch(engine.scope, null, new QueryTask(engine, compatibleLanguages, wordMap, null, 19), 3);
            // The trail view restarts from the scaled start point with a one-point path, full
            // alpha and unit pulse scale.
            this.tmpPoint.set(this.startX, this.startY);
            EmojiKeyboardView entryView = this.canvas;
            if (entryView != null) {
               PointF point = this.tmpPoint;
               if (!entryView.trailHidden) {
                  SwipeTrailView swipeTrail = entryView.swipeTrailView;
                  swipeTrail.clearTrail();
                  swipeTrail.active = true;
                  swipeTrail.startPoint.set(point.x, point.y);
                  swipeTrail.hasStart = true;
                  swipeTrail.lastPoint.set(point.x, point.y);
                  swipeTrail.hasLast = true;
                  swipeTrail.pointCount = 0;
                  swipeTrail.xs[0] = point.x;
                  swipeTrail.ys[0] = point.y;
                  swipeTrail.pointCount = 1;
                  Path path = swipeTrail.path;
                  path.reset();
                  path.moveTo(point.x, point.y);
                  swipeTrail.trailAlpha = 1.0F;
                  swipeTrail.pulseScale = 1.0F;
                  // Paints are set only once per trail view. The colors come from the current
                  // theme when one is available. A missing theme, or any exception while reading
                  // it, selects the same fixed fallback colors.
                  if (!swipeTrail.paintsInitialized) {
                     Paint inactive = swipeTrail.inactivePaint;
                     Paint fade = swipeTrail.fadePaint;
                     Paint match = swipeTrail.matchPaint;
                     Paint ranked = swipeTrail.rankedPaint;

                     try {
                        KeyboardTheme theme = null;
                        ThemeHolder themeHolder = swipeTrail.themeHolder;
                        if (themeHolder != null) {
                           StateFlow themeChangeFlow = themeHolder.themeStore;
                           if (themeChangeFlow != null) {
                              theme = (KeyboardTheme)themeChangeFlow.getValue();
                           }
                        }

                        if (theme != null) {
                           inactive.setColor(theme.colors().trailColor);
                           ranked.setColor(theme.colors().trailColor);
                           match.setColor(theme.colors().trailHeadColor);
                           fade.setColor(1073741824);
                        } else {
                           inactive.setColor(-2829659);
                           ranked.setColor(-2829659);
                           match.setColor(-205122);
                           fade.setColor(1073741824);
                        }
                     } catch (Exception e) {
                        inactive.setColor(-2829659);
                        ranked.setColor(-2829659);
                        match.setColor(-205122);
                        fade.setColor(1073741824);
                     }

                     swipeTrail.paintsInitialized = true;
                  }

                  // The head pulses between 0.7 and 1.3 over 800 ms, repeating indefinitely (-1)
                  // and reversing direction each cycle (mode 2).
                  ValueAnimator animator = ValueAnimator.ofFloat(0.7F, 1.3F);
                  animator.setDuration(800L);
                  animator.setRepeatCount(-1);
                  animator.setRepeatMode(2);
                  animator.addUpdateListener(new TrailAnimationListener(swipeTrail, 1));
                  animator.start();
                  swipeTrail.pulseAnimator = animator;
                  swipeTrail.invalidate();
               }
            }

            // Samples already kept are drawn into the new trail. Drawing starts at index 1 because
            // the start point was placed above.
            List replayPoints = this.trail.points();
            int sz = replayPoints.size();
            for (int k = 1; k < sz; k++) {
               this.tmpPoint.set(((TouchSample)replayPoints.get(k)).x, ((TouchSample)replayPoints.get(k)).y);
               EmojiKeyboardView view = this.canvas;
               if (view != null) {
                  view.addSwipePoint(this.tmpPoint);
               }
            }

            // Resetting the draw time makes the next throttled MOVE draw wait 16 ms.
            this.lastDrawTime = System.currentTimeMillis();
            return this.strokeActive;
         }
         // CANCEL abandons the gesture without tapping or decoding.
         case 3:
            this.reset();
            return false;
         default:
            return false;
         }
      }
   }

   /**
    * The existing trail slots are zeroed in place, and head and count return to 0, along with the
    * sampler index and sequence.
    */
   public final void reset() {
      this.strokeActive = false;
      // Stops the engine's prediction loop; a decode already launched works on its own copy.
      this.engine.active = false;
      ResultListener trail = this.trail;
      for (TrailSlot slot : trail.slots) {
         slot.x = 0.0F;
         slot.y = 0.0F;
         slot.time = 0L;
         slot.pressure = 0.0F;
         slot.speed = 0.0F;
      }

      trail.head = 0;
      trail.count = 0;
      PointSampler sampler = this.pointSampler;
      sampler.index = 0;
      sampler.sequence = 0;
      this.downTime = 0L;
      this.sampleIndex = 0;
      this.startX = 0.0F;
      this.startY = 0.0F;
      this.startKey = null;
      this.lastDeltaX = 0.0F;
      this.directionChanges = 0;
      this.lastX = 0.0F;
      this.lastDrawTime = 0L;
   }

   /**
    * Decimation for an active stroke. The first 3 samples are always kept, and points within 8 px
    * (64 squared) of the last one are dropped. After that, one sample in 2, 4 or 8 is kept
    * depending on trail length, and slow samples (below 0.5 px/ms) on trails longer than 10 also
    * need an even index. For example, with count 50 the rate is 4, so sampleIndex 12 passes and 14
    * is dropped.
    */
   public final boolean shouldAddPoint(float x, float y, float currentSpeed, int sampleIndex) {
      ResultListener trail = this.trail;
      if (trail.count < 3) {
         return true;
      }

      TouchSample last = trail.last();
      if (last == null) {
         return true;
      }

      float dx = x - last.x;
      float dy = y - last.y;
      if (dy * dy + dx * dx < 64.0F) {
         return false;
      }

      int count = trail.count;
      // Longer trails keep fewer samples
      int samplingRate = count < 40 ? 2 : count < 384.0 ? 4 : 8;
      if (sampleIndex % samplingRate != 0) {
         return false;
      } else if (currentSpeed < 0.5F && count > 10) {
         return sampleIndex % 2 == 0;
      } else {
         return true;
      }
   }

   /**
    * Returns the shared tmpPoint, so each call invalidates the previous result.
    */
   public final PointF toScaledPoint(float x, float y) {
      this.tmpPoint.set((x - this.offsetX) / this.scaleFactor, y);
      return this.tmpPoint;
   }

   /**
    * Only forwards the locale to the engine; the language filter uses languages and scriptCode
    * instead.
    */
   public final void setInputLocale(String inputLocale) {
      this.engine.inputLocale = inputLocale;
   }

   /** The word just committed; the engine keeps it as the context of the next stroke. */
   public final void rememberCommittedWord(String word) {
      // Null or empty words are ignored, leaving the previous context word in place.
      if (word != null && !word.isEmpty()) {
         this.engine.currentWord = word;
      }
   }
}
