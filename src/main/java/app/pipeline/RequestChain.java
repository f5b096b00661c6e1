/*
 * Bundles what a command run needs. applyCommands puts a LeadingCommand at the head of the
 * caller's list, runs that list through the state's processor and passes the outcome to the
 * callback. Every field is final and set once in the constructor.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.List;

import commands.CommandProcessor;
import commands.CommandResult;
import commands.CommandSettings;
import commands.LeadingCommand;
import ka.n_2;
import state.StateController;
import state.StateHolder;

public final class RequestChain {
    public final ChainState state;
    public final StateHolder stateHolder;
    public final CommandResult result;
    public final boolean enabled;
    public final boolean active;
    public final StateController stateController;
    public final CommandSettings settings;
    public final ChainOptions options;
    public final ChainListener listener;
    public final ChainPolicy policy;
    public final ResultCallback callback;
    public final int flags;

    public RequestChain(ChainState state, StateHolder stateHolder, CommandResult result, boolean enabled, boolean active, StateController stateController, CommandSettings settings, ChainOptions options, ChainListener listener, ResultCallback callback, int flags) {
        this.state = state;
        this.stateHolder = stateHolder;
        this.result = result;
        this.enabled = enabled;
        this.active = active;
        this.stateController = stateController;
        this.settings = settings;
        this.options = options;
        this.listener = listener;
        // The policy is not a constructor argument, so every instance gets ChainDefaults.DEFAULT.
        this.policy = ChainDefaults.DEFAULT;
        this.callback = callback;
        this.flags = flags;
    }

    // Processes the given commands with a leading command in front and hands the result to the callback.
    public final void applyCommands(List list) {
        CommandProcessor processor = this.state.processor;
        ArrayList commands = n_2.c0(list);
        // Index 0 puts the leading command ahead of every caller-supplied command in the list that
        // process receives.
        commands.add(0, new LeadingCommand());
        CommandResult processed = processor.process(commands);
        // The processed result goes straight to the callback; the result field set in the
        // constructor is not used here.
        this.callback.invoke(processed);
    }
}
