/*
 * Turns batches of Cicerone navigation commands into fragment transactions inside one container
 * view, or into activity launches when a screen supplies an Intent. Each applyCommands call
 * flushes pending fragment transactions, rebuilds screenKeys from the FragmentManager's back-stack
 * entry names, then runs the commands in order. The methods that push or pop entries update
 * screenKeys themselves, so later commands in the same batch see the changed stack. Subclasses
 * change behaviour through protected hooks: the fragment* methods, prepareTransaction,
 * getActivityOptions, handleNoActivity, onScreenMissing and createScreenFailed.
 */
package io.fenlenix.neeogames.screen.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.terrakok.cicerone.android.support.SupportAppScreen;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

import java.util.LinkedList;

public class ScreenNavigator implements ru.terrakok.cicerone.Navigator {

    private final Activity activity;
    protected final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Back-stack entry names from bottom to top, rebuilt at the start of every applyCommands call;
     * it is null before the first call, so the methods that read it rely on being reached through
     * applyCommands.
     */
    protected LinkedList<String> screenKeys;

    public ScreenNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }


    protected void executeCommand(Command command) {
        // Forward, Replace and Back go through the hooks below, which a navigator such as the home
        // shell's overrides under these names; by default each runs the method it stands for.
        if (command instanceof Forward) {
            fragmentForward((Forward) command);
            return;
        }
        if (command instanceof Replace) {
            fragmentReplace((Replace) command);
            return;
        }
        if (command instanceof ru.terrakok.cicerone.commands.Back) {
            fragmentBack();
            return;
        }
        // A BackTo command gets past the returns above and is handled by backTo here; a command of
        // a type not listed falls through every branch and does nothing.
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof ru.terrakok.cicerone.commands.Back) {
            back();
        }
    }


    /**
     * A null target screen means going back to the root, so every entry is popped. Otherwise the
     * keys above the target are dropped so the target stays last, and popBackStack with flags 0
     * pops down to, but not including, the newest entry with that name.
     */
    protected void backTo(BackTo command) {
        if (command.getScreen() == null) {
            resetBackStack();
        } else {
            String key = command.getScreen().getScreenKey();
            int index = screenKeys.indexOf(key);
            int size = screenKeys.size();
            if (index != -1) {
                // Removes size - index - 1 keys: for keys [A, B, C, D] and target B, index is 1
                // and size is 4, so i runs from 1 to 2 and two removals leave [A, B].
                for (int i = 1; i < size - index; i++) {
                    screenKeys.removeLast();
                }
                fragmentManager.popBackStack(key, 0);
            } else {
                // The target must be a SupportAppScreen, or this cast throws ClassCastException.
                onScreenMissing((SupportAppScreen) command.getScreen());
            }
        }
    }

    /**
     * Default reaction to a BackTo whose key is not in screenKeys: clear the whole stack instead.
     */
    protected void onScreenMissing(SupportAppScreen screen) {
        resetBackStack();
    }


    /**
     * A screen that returns an Intent for this activity is opened as a new activity on top;
     * otherwise its fragment is pushed onto the back stack.
     */
    protected void forward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent activityIntent = screen.getActivityIntent(activity);
        if (activityIntent != null) {
            launchActivity(screen, activityIntent, getActivityOptions(command, activityIntent));
        } else {
            addScreen(command);
        }
    }

    protected void replace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent activityIntent = screen.getActivityIntent(activity);
        if (activityIntent != null) {
            launchActivity(screen, activityIntent, getActivityOptions(command, activityIntent));
            // The current activity is finished whenever an Intent was produced, including when
            // launchActivity found no handler and only called handleNoActivity.
            activity.finish();
        } else {
            replaceScreen(command);
        }
    }

    /**
     * Null means startActivity receives no extra launch options.
     */
    protected Bundle getActivityOptions(Command command, Intent activityIntent) {
        return null;
    }

    private void launchActivity(SupportAppScreen screen, Intent activityIntent, Bundle options) {
        // resolveActivity returns null when no installed activity matches the Intent, which avoids
        // the ActivityNotFoundException that startActivity would throw.
        if (activityIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(activityIntent, options);
        } else {
            handleNoActivity(screen, activityIntent);
        }
    }

    protected void handleNoActivity(SupportAppScreen screen, Intent activityIntent) {
        // App can override this method for your customized behavior when activity is missing on the device.
    }

    protected void finishActivity() {
        activity.finish();
    }

    @Override
    public void applyCommands(Command[] commands) {
        // Runs queued transactions first, so the back-stack count and names read next reflect
        // every earlier commit.
        fragmentManager.executePendingTransactions();
        restoreBackStack();

        // Commands run in array order against the shared screenKeys list, so each one sees the
        // stack as the previous one left it.
        for (Command command: commands) {
            executeCommand(command);
        }
    }

    private void restoreBackStack() {
        screenKeys = new LinkedList<>();
        int count = fragmentManager.getBackStackEntryCount();
        // Entry 0 is the oldest, so screenKeys ends with the top of the stack.
        for (int i = 0; i < count; i++) {
            screenKeys.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
    }

    protected void back() {
        // The root fragment placed by replaceScreen on an empty stack has no back-stack entry, so
        // with no keys back finishes the activity instead of removing that fragment.
        if (screenKeys.size() > 0) {
            fragmentManager.popBackStack();
            screenKeys.removeLast();
        } else {
            finishActivity();
        }
    }

    protected Fragment getFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        // A null fragment is reported through createScreenFailed, which throws by default, so null
        // is returned only if a subclass overrides that method to return normally.
        if (fragment == null) {
            createScreenFailed(screen);
        }
        return fragment;
    }

    protected void prepareTransaction(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
        // Subclasses can override this method to customize the fragment transaction.
        setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction);
    }

    protected void addScreen(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = getFragment(screen);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The current fragment is looked up before replace is added, and it may be null while the
        // container is still empty.
        prepareTransaction(command, fragmentManager.findFragmentById(containerId), fragment, fragmentTransaction);
        fragmentTransaction
                .replace(containerId, fragment)
                .addToBackStack(screen.getScreenKey())
                .commit();
        // commit only schedules the transaction, so the key is recorded here directly, keeping
        // screenKeys correct for later commands in the batch.
        screenKeys.add(screen.getScreenKey());
    }

    protected void replaceScreen(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = getFragment(screen);
        // With entries on the stack, the top one is swapped: the pop is queued first and the new
        // transaction after it, so they run in that order and the stack depth stays the same.
        if (screenKeys.size() > 0) {
            // clear top screen and replace with new one
            fragmentManager.popBackStack();
            screenKeys.removeLast();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // findFragmentById still returns the fragment on screen, because popBackStack only
            // queues the pop.
            prepareTransaction(command, fragmentManager.findFragmentById(containerId), fragment, fragmentTransaction);
            fragmentTransaction
                    .replace(containerId, fragment)
                    .addToBackStack(screen.getScreenKey())
                    .commit();
            screenKeys.add(screen.getScreenKey());
        } else {
            // With an empty stack the new fragment replaces the root without a back-stack entry,
            // so screenKeys stays empty and a later back finishes the activity.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            prepareTransaction(command, fragmentManager.findFragmentById(containerId), fragment, fragmentTransaction);
            fragmentTransaction.replace(containerId, fragment).commit();
        }
    }

    private void resetBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only a fragment that
        // was placed without a back-stack entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        screenKeys.clear();
    }


    // The hook names the home shell's navigator (screen/ui/main/HomeFragment) overrides and calls.

    protected void fragmentForward(Forward command) {
        forward(command);
    }

    protected void fragmentReplace(Replace command) {
        replace(command);
    }

    protected void fragmentBack() {
        back();
    }

    /**
     * Finishes the activity directly, without popping a fragment or changing screenKeys.
     */
    protected void activityBack() {
        finishActivity();
    }

    /**
     * Called from prepareTransaction; empty by default, like it.
     */
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Gives the same result as getFragment, including the throw when the screen supplies no
     * fragment.
     */
    protected Fragment createFragment(SupportAppScreen screen) {
        return getFragment(screen);
    }

    /**
     * The back-stack names as the navigator knows them (screenKeys).
     */
    protected LinkedList<String> getLocalStackCopy() {
        // Returns the navigator's own list rather than a copy, so changes made through it alter
        // screenKeys until the next applyCommands rebuilds it.
        return screenKeys;
    }

    protected void createScreenFailed(SupportAppScreen screen) {
        // The message carries the screen key, which identifies the screen that produced no
        // fragment.
        throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
    }

}
