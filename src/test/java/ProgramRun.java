import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * One start of a program, as a user starts it: its classes (and the host stand-in's) are loaded
 * afresh, so its static state is new, and its window is driven on the event thread. System.exit
 * from the event thread is trapped and recorded instead of ending the tests.
 */
class ProgramRun implements AutoCloseable {
	/** Thrown in place of exiting. */
	static class Exit extends SecurityException {
	}

	private static volatile boolean exited;

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : new Throwable().getStackTrace())
					if (EventQueue.isDispatchThread() && frame.getClassName().equals("java.lang.Runtime")
							&& frame.getMethodName().equals("exit")) {
						exited = true;
						throw new Exit();
					}
			}
		});
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			if (!(e instanceof Exit))
				e.printStackTrace();
		});
	}

	final Class<?> program;
	final JFrame frame;

	ProgramRun(String mainClass, String... args) throws Exception {
		exited = false;
		URL classes = ProgramRun.class.getClassLoader().getResource("com/rational/rjcb/ComObjectProxy.class");
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(classes, "../../../") }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.matches("(FENVAREN|PrilaTix|com\\.rational)\\..*"))
					return super.loadClass(name, resolve);
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : findClass(name);
				}
			}
		};
		program = loader.loadClass(mainClass);
		program.getMethod("main", String[].class).invoke(null, (Object) args);
		EventQueue.invokeAndWait(() -> {
		});
		JFrame shown = null;
		for (Window window : Window.getWindows())
			if (window.isShowing() && window instanceof JFrame)
				shown = (JFrame) window;
		frame = shown;
	}

	boolean exited() {
		return exited;
	}

	/** Runs the action on the event thread; a dialog it opens is handed to answer there. */
	void act(Runnable action, Consumer<JDialog> answer) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		EventQueue.invokeLater(() -> {
			try {
				action.run();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		if (answer != null) {
			JDialog dialog = null;
			for (long end = System.currentTimeMillis() + 20000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(20))
				for (Window window : Window.getWindows())
					if (window.isShowing() && window instanceof JDialog)
						dialog = (JDialog) window;
			if (dialog == null)
				throw new AssertionError("no dialog opened");
			JDialog opened = dialog;
			EventQueue.invokeAndWait(() -> answer.accept(opened));
		}
		try {
			done.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (!(e.getCause() instanceof Exit))
				throw e;
		}
	}

	void press(AbstractButton button) throws Exception {
		act(() -> button.doClick(0), null);
	}

	/** Presses the button and picks the file in the chooser it opens. */
	void press(AbstractButton button, File choice) throws Exception {
		act(() -> button.doClick(0), choose(choice));
	}

	static Consumer<JDialog> choose(File choice) {
		return dialog -> {
			JFileChooser chooser = all(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(choice);
			chooser.approveSelection();
		};
	}

	void onEdt(Runnable action) throws Exception {
		EventQueue.invokeAndWait(action);
	}

	/** The components of that type under root, in the order they were added. */
	static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
		for (T button : all(root, type))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no " + text + " button");
	}

	@Override
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}
}
