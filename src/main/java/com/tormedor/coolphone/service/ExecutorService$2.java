package com.tormedor.coolphone.service;

/**
 * The auto-cool job, run on the service's executor: the same cooling as ACTION_CLEAN_CONTROL,
 * ending with the cooling-complete notification, without switching the main notification's state.
 */
final class ExecutorService$2
    implements Runnable
{

    final ExecutorService service;

    ExecutorService$2(ExecutorService executorservice)
    {
        service = executorservice;
    }

    @Override
    public final void run()
    {
        new CoolingTask(service.getApplicationContext(), service.handler, null).run();
    }
}
