package com.pingan.e.a.a;

/**
 * Gateway request hm.joinBatchTaskFromLifeInsurance; its answer is read into AcceptPostsHabitsTaskResponse.
 */
public class AcceptPostsHabitsTaskRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.AcceptPostsHabitsTaskResponse> {

    public AcceptPostsHabitsTaskRequest(String taskIds) {
        setMethodName("hm.joinBatchTaskFromLifeInsurance");
        put("taskIds", taskIds);
    }

    @Override
    protected com.pingan.e.a.b.AcceptPostsHabitsTaskResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.AcceptPostsHabitsTaskResponse(content);
    }
}
