/*
 * Coroutine body that asks the owning HomeViewModel2 to load capacity and finishes with Unit.
 * label and result let the same object run again after loadCapacity suspends and then resumes it.
 */
package app.http;

import app.sync2.HomeViewModel2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launch block of the settings screen for a logged-in user: loads the cloud capacity into the
 * view model; result and label are kept across suspension.
 */
public final class FetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

  public Object result;
  public int label;
  public final HomeViewModel2 owner;

  public FetchContinuation(final HomeViewModel2 owner, final Continuation completion) {
    super(2, completion);
    this.owner = owner;
  }

  @Override
  public final Continuation create(final Object value, final Continuation completion) {
    // The value argument is ignored. Each new instance starts at label 0 and is bound to the same
    // view model.
    return new FetchContinuation(owner, completion);
  }

  @Override
  public final Object invoke(final Object scope, final Object completion) {
    // A fresh instance is built for every invocation and started with Unit, so repeated launches
    // never share label state.
    return ((FetchContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object obj) {
    this.result = obj;
    // If the resumed value is a failure, it is rethrown here, before any state check.
    ResultKt.throwOnFailure(obj);
    // Label 0 is the first run. Any other label means loadCapacity already ran and has resumed, so
    // the body only returns Unit.
    if (label == 0) {
      label = 1;
      final Object r = owner.loadCapacity(this);
      // When loadCapacity suspends, its marker is handed back to the coroutine machinery, which
      // will later call invokeSuspend with label already 1.
      if (r == CoroutineSingletons.COROUTINE_SUSPENDED) return r;
    }
    return Unit.INSTANCE;
  }
}
