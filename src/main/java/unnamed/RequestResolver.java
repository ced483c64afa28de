/*
 * Builds ResolveRequest objects and turns each into a ResolvedValue. resolve takes a request plus
 * an earlier result and returns that earlier result when it still fits, otherwise a new one. There
 * are three result kinds: LiveResult for eager requests, PlainResult holding a resolved value, and
 * RefResult holding a mapper.
 */
package unnamed;

public abstract class RequestResolver {
    /**
     * Created once from the weather callback and returned by getDelegate.
     */
    public final CallbackWrapper delegate;

    public RequestResolver(WeatherCallback weatherCallback) {
        this.delegate = new CallbackWrapper(weatherCallback);
    }

    public ResolveRequest wrapValue(Object obj) {
        return new ResolveRequest(this, obj, obj == null, null, null, true);
    }

    public ResolvedValue getDelegate() {
        return this.delegate;
    }

    public final ResolveRequest createRef(Mapper mapper) {
        return new ResolveRequest(this, null, false, null, mapper, false);
    }

    public final ResolvedValue resolve(ResolveRequest resolveRequest, ResolvedValue resolvedValue) {
        ResolvedValue current = null;
        // A LiveResult is kept only for eager requests, and its LiveData receives the request's
        // freshly resolved value.
        if (resolvedValue instanceof LiveResult) {
            if (resolveRequest.isEager) {
                LiveResult liveResult = (LiveResult) resolvedValue;
                current = liveResult;
                liveResult.liveData.setValue(resolveRequest.resolveValue());
            }
        } else if (resolvedValue instanceof PlainResult) {
            // A PlainResult is kept for a non-eager request with the null flag or a fallback, when
            // the resolved value equals the stored one. For example, stored "a" with a request
            // resolving to "a" returns the same PlainResult, while "b" falls through to a new one.
            if ((resolveRequest.isNull || resolveRequest.fallback != null) && !resolveRequest.isEager) {
                Object resolveValue = resolveRequest.resolveValue();
                PlainResult plainResult = (PlainResult) resolvedValue;
                if (ToastUtils.valuesEqual(resolveValue, plainResult.value)) {
                    current = plainResult;
                }
            }
        } else if (resolvedValue instanceof RefResult) {
            Mapper mapper = resolveRequest.mapper;
            RefResult refResult = (RefResult) resolvedValue;
            // Mappers match by identity, not by equals.
            if (mapper == refResult.mapper) {
                current = refResult;
            }
        }
        if (current == null) {
            // With nothing reusable, a non-eager request gives a PlainResult of the resolved
            // value, or a RefResult when it has a mapper. An eager request gives a LiveResult
            // built from the fallback and scope, with a null scope replaced by
            // ObjectMarker.DEFAULT.
            if (!resolveRequest.isEager) {
                Mapper mapper = resolveRequest.mapper;
                if (mapper == null) {
                    Object value = resolveRequest.resolveValue();
                    return new PlainResult(value);
                }
                return new RefResult(mapper);
            }
            Object fallback = resolveRequest.fallback;
            ValueScope valueScope = resolveRequest.scope;
            if (valueScope == null) {
                valueScope = ObjectMarker.DEFAULT;
            }
            return new LiveResult(new wk3(fallback, valueScope));
        }
        return current;
    }
}
