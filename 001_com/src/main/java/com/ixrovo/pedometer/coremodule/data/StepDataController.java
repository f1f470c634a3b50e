package com.ixrovo.pedometer.coremodule.data;

/**
 * Declares nothing of its own; all behaviour comes from BaseController.
 */
public class StepDataController extends BaseController {

}
