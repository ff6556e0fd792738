/*
 * Runnable whose id picks its work at run time: 0 asks BannerPresenter to animate out, while 1 and
 * any other id do nothing.
 */
package app.diary.ui;

public final class DeferredTask implements Runnable {
    public final int taskId;

    public DeferredTask(int taskId) {
        this.taskId = taskId;
    }

    private final void idle() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                BannerPresenter.animateOut(null);
                break;
            case 1:
                idle();
                break;
        }
    }
}
