/*
 * Defers a controller message: once a timer runs this task, run forwards the stored code and data
 * to the controller's sendMessage, from the thread that runs the task.
 */
package com.pingan.papd.search.controller;

import java.util.Random;
import java.util.TimerTask;

class SearchController$23 extends TimerTask {
    int code;
    Object data;
    SearchController controller;
     SearchController$23(SearchController controller, int code, Object data){
         this.controller = controller;
         this.code = code;
         this.data = data;
     }
    @Override
    public void run() {
        Random random = new Random();
        random.nextBoolean();
        controller.sendMessage(code, data);

    }
}
