package com.pingan.papd.health.homepage.widget.healthstartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The startup pop-up queue of the health main screen (group command, top-banner ad, new-user
 * tasks): one pop-up at a time, in the order queued; the next runs only when the current one has
 * finished; a task is queued once.
 */
public class HealthStartupManageTest {
    private final List<String> executed = new ArrayList<>();

    /** A pop-up task that finishes the way the biz tasks do: mark finished, then run the next. */
    private class PopupTask extends StartupTask {
        private final String name;
        private final HealthStartupManage manage;

        PopupTask(String name, HealthStartupManage manage) {
            this.name = name;
            this.manage = manage;
        }

        @Override
        public void execute() {
            executed.add(name);
        }

        void complete() {
            markFinished();
            manage.runNextTask();
        }
    }

    @Test
    public void popupsRunOneAfterAnotherInQueueOrder() {
        HealthStartupManage manage = new HealthStartupManage();
        PopupTask groupCommand = new PopupTask("groupCommand", manage);
        PopupTask topBanner = new PopupTask("topBanner", manage);
        assertTrue(manage.addTask(groupCommand));
        assertTrue(manage.addTask(topBanner));

        manage.start();
        manage.start();
        assertEquals(1, executed.size());
        assertEquals("groupCommand", executed.get(0));

        groupCommand.complete();
        assertEquals(2, executed.size());
        assertEquals("topBanner", executed.get(1));

        // the queue is empty after the last pop-up: the chain ends and a new start runs again
        topBanner.complete();
        PopupTask newUser = new PopupTask("newUser", manage);
        assertTrue(manage.addTask(newUser));
        manage.start();
        assertEquals("newUser", executed.get(2));
    }

    @Test
    public void aStartWithNothingQueuedLetsALaterStartRun() {
        HealthStartupManage manage = new HealthStartupManage();
        manage.start();
        PopupTask topBanner = new PopupTask("topBanner", manage);
        assertTrue(manage.addTask(topBanner));
        manage.start();
        assertEquals(1, executed.size());
    }

    @Test
    public void aWaitingTaskIsNotQueuedTwice() {
        HealthStartupManage manage = new HealthStartupManage();
        PopupTask groupCommand = new PopupTask("groupCommand", manage);
        assertTrue(manage.addTask(groupCommand));
        assertFalse(manage.addTask(groupCommand));

        manage.start();
        groupCommand.complete();
        assertEquals(1, executed.size());
    }

    @Test
    public void aCurrentTaskSetBackToWaitingDropsTheChain() {
        HealthStartupManage manage = new HealthStartupManage();
        PopupTask first = new PopupTask("first", manage);
        PopupTask second = new PopupTask("second", manage);
        manage.addTask(first);
        manage.addTask(second);
        manage.start();

        // a running task is not set back to waiting, so the chain goes on
        first.markWaiting();
        first.complete();
        assertEquals(2, executed.size());

        // a task whose state no longer agrees with the manager's ends the whole chain
        PopupTask third = new PopupTask("third", manage);
        manage.addTask(third);
        second.markFinished();
        second.markWaiting();
        manage.runNextTask();
        assertEquals(2, executed.size());
    }
}
