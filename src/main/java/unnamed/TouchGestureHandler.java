/*
 * Serves two different pointer-input gesture setups through one Compose PointerInputEventHandler.
 * Each constructor records a kind and stores its collaborators in untyped fields. invoke casts
 * those fields back and builds that kind's gesture pipeline on the supplied event scope. Both
 * paths hand the pipeline to a suspending runner and pass its suspension marker straight back to
 * the caller.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class TouchGestureHandler implements PointerInputEventHandler {
   public final byte kind;
   public final Object owner;
   public final Object host;
   public final Object view;
   public final ViewStateHolder callback;

   public TouchGestureHandler(ComposeContext owner, ViewModelRef host, View view, ViewStateHolder callback) {
      this.kind = 0;
      this.owner = owner;
      this.host = host;
      this.view = view;
      this.callback = callback;
   }

   /**
    * Argument order differs from field order: the second parameter goes to callback, and the
    * fourth, a ViewStateHolder rather than a View, goes to view. The kind 1 branch of invoke casts
    * accordingly.
    */
   public TouchGestureHandler(CoroutineScopeHolder owner, ViewStateHolder callback, InputSource host, ViewStateHolder view) {
      this.kind = 1;
      this.owner = owner;
      this.callback = callback;
      this.host = host;
      this.view = view;
   }

   // Each kind installs its own gesture detector on the pointer input scope
   @Override
   public final Object invoke(PointerEventScope eventScope, ContinuationCallback continuation) {
      Object result;

      if (this.kind != 0) {
         // Any kind other than 0 takes this branch, and these casts rely on the field types set by
         // the second constructor.
         CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder)this.owner;
         InputSource inputSource = (InputSource)this.host;
         ViewStateHolder callback = this.callback;

         InputProcessor inputProcessor = new InputProcessor(coroutineScopeHolder, callback, inputSource, null);
         ViewStateHolder viewStateHolder = (ViewStateHolder)this.view;
         SuspendAction suspendAction = new SuspendAction(viewStateHolder, (byte) 6);
         DispatcherProvider dispatcherProvider = MainDispatcher.provider;
         PointerContext eventContext = new PointerContext(eventScope);
         GestureFlow gestureFlow = new GestureFlow(eventScope, inputProcessor, suspendAction, eventContext, null, (byte) 4);

         // COROUTINE_SUSPENDED must be returned unchanged so the coroutine runtime can resume this
         // call later; a completed result is replaced by Unit.
         result = CoroutineRunner.runScoped(gestureFlow, continuation);
         if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
         } else {
            return UnitSingleton.INSTANCE;
         }
      } else {
         ComposeContext composeContext = (ComposeContext)this.owner;
         ViewModelRef viewModelRef = (ViewModelRef)this.host;
         View view = (View)this.view;
         ViewStateHolder viewStateHolder = this.callback;

         // One LongRef, starting at 0, is shared by three of the actions below, so they read and
         // write the same value throughout the gesture.
         LongRef longRef = new LongRef();
         longRef.value = 0L;

         GestureViewAction viewAction = new GestureViewAction(longRef, composeContext, viewModelRef, view, viewStateHolder, (byte) 3);
         ContextRefAction contextRefAction = new ContextRefAction(composeContext, longRef, (byte) 17);
         ContextAction contextAction = new ContextAction(composeContext, (byte) 18);
         RefContextAction refContextAction = new RefContextAction(longRef, composeContext, (byte) 12);

         float spacing = DefaultSpacing.value;
         GestureContent gestureContent = new GestureContent(viewAction, contextRefAction, contextAction, refContextAction, null);

         result = StorageUtils.runGestures(eventScope, gestureContent, continuation);
         if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
         } else {
            return UnitSingleton.INSTANCE;
         }
      }
   }
}
