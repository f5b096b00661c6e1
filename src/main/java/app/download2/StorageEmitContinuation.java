/*
 * Continuation state for a suspended FlowEmitter.emit call; resuming saves the result, sets the
 * label's sign bit and re-enters emit with a null value.
 */
package app.download2;

import app.flow.FlowEmitter;

public final class StorageEmitContinuation extends pa.c_2 {
    public Object result;
    public int label;
    public final FlowEmitter emitter;

    public StorageEmitContinuation(FlowEmitter emitter, na.c_2 continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
