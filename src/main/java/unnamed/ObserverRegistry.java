/*
 * Keeps a list of Observer instances and calls update on each of them when notifyObservers runs;
 * register and addObserver are the same entry point.
 */
package unnamed;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者登记表：登记java.util.Observer，数据变化时逐个通知（可在任意线程调用）。
 */
public class ObserverRegistry {

    /**
     * A copy-on-write list lets notifyObservers loop over a snapshot, so observers added or
     * removed during a notification do not disturb it.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void register(Observer observer) {
        // Null and already-registered observers are ignored, so each observer gets at most one
        // update per notification.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void addObserver(Observer observer) {
        register(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** 通知全部观察者，arg原样传给Observer.update */
    public void notifyObservers(Object arg) {
        // The Observable argument is always null here.
        for (Observer o : observers) o.update(null, arg);
    }
}
