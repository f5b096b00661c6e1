/*
 * Continuation state for a suspended FlowEmitter.emit call; resuming stores the result, sets the
 * label's sign bit and re-enters emit with a null value.
 */
package app.download2;

import app.flow.FlowEmitter;

public final class FlowEmitContinuation extends pa.c_2 {
    public Object result;
    public int label;
    public final FlowEmitter emitter;

    public FlowEmitContinuation(FlowEmitter emitter, na.c_2 continuation) {
        this.emitter = emitter;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
