package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of the habit reminder settings: hm.updateUserTaskRemind keeps
 * the reminder JSON of a habit in the store as "taskRemind" by task id ({"taskId", "remind",
 * "userId"}) and answers true. hm.completeTask / hm.completeBatchTask mark the user's habits
 * (PapdCoreDiscoverHandlers' "habitTask" by id) done today ("habitDone" by "userId:taskId:day"; isSuccess
 * false: not done); hm.joinBatchTask joins the user to them ("habitJoin" by "userId:taskId", the
 * habit's persons count the new member) and answers the JoinTask.
 */
public class PapdCoreHabitsHandlers implements GatewayServer.HandlerSet {

    /** The habits of a comma-joined id list; PARAMETER_ERROR for an id that is no number, TASK_NOT_EXIST for one not kept. */
    private static java.util.List<JsonObject> tasks(Call call, String ids) throws GatewayException {
        java.util.List<JsonObject> tasks = new java.util.ArrayList<JsonObject>();
        for (String id : ids.split(",")) {
            try {
                Long.parseLong(id.trim());
            } catch (NumberFormatException e) {
                throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad task id " + id, true);
            }
            JsonObject task = call.store.get("habitTask", id.trim());
            if (task == null) {
                throw new GatewayException(PapdCoreDiscoverHandlers.TASK_NOT_EXIST, "task not exist");
            }
            tasks.add(task);
        }
        return tasks;
    }

    private static JsonObject complete(Call call, String ids) throws GatewayException {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        boolean done = Boolean.parseBoolean(call.param("isSuccess"));
        for (JsonObject task : tasks(call, ids)) {
            String key = call.userId() + ":" + task.get("id").getAsLong() + ":" + day;
            if (done) {
                JsonObject record = new JsonObject();
                record.addProperty("taskId", task.get("id").getAsLong());
                record.addProperty("userId", call.userId());
                record.addProperty("day", day);
                call.store.put("habitDone", key, record);
            } else {
                call.store.remove("habitDone", key);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("value", true);
        return answer;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.completeTask", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return complete(call, call.require("taskId"));
            }
        });
        server.register("hm.completeBatchTask", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return complete(call, call.require("taskIds"));
            }
        });
        server.register("hm.joinBatchTask", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray ids = new JsonArray();
                JsonArray habits = new JsonArray();
                for (JsonObject task : tasks(call, call.require("taskIds"))) {
                    long id = task.get("id").getAsLong();
                    String key = call.userId() + ":" + id;
                    if (call.store.get("habitJoin", key) == null) {
                        JsonObject join = new JsonObject();
                        join.addProperty("taskId", id);
                        join.addProperty("userId", call.userId());
                        call.store.put("habitJoin", key, join);
                        task.addProperty("persons", (task.has("persons") ? task.get("persons").getAsInt() : 0) + 1);
                    }
                    ids.add(id);
                    JsonObject habit = new JsonObject();
                    habit.addProperty("taskId", id);
                    habit.addProperty("name", task.has("name") ? task.get("name").getAsString() : "");
                    habit.addProperty("domainId", task.has("domainId") ? task.get("domainId").getAsLong() : 0);
                    habit.addProperty("taskStatus", "JOINED");
                    habits.add(habit);
                }
                JsonObject answer = new JsonObject();
                answer.add("taskIds", ids);
                answer.add("habits", habits);
                return answer;
            }
        });
        server.register("hm.updateUserTaskRemind", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String taskId = call.require("taskId");
                JsonObject remind = new JsonObject();
                remind.addProperty("taskId", taskId);
                remind.addProperty("remind", call.param("remind"));
                remind.addProperty("userId", call.userId());
                call.store.put("taskRemind", taskId, remind);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
    }
}
