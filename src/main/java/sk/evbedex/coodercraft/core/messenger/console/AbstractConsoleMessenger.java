/*
 * Supplies the level-independent parts of a console messenger. The list forms and the throwable
 * forms all feed the single-string info, warn, error and debug methods that each concrete
 * messenger writes. Prefix and translator are plain mutable fields behind the getters.
 */
package sk.evbedex.coodercraft.core.messenger.console;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.translator.Translator;

/**
 * Holds the prefix and the translator, and sends lists and throwables through the single-message
 * methods that each platform writes.
 */
public abstract class AbstractConsoleMessenger implements ConsoleMessenger {
    private Translator translator;
    private String prefix;

    public AbstractConsoleMessenger(@Nullable Translator translator, @Nullable String prefix) {
        this.translator = translator;
        this.prefix = prefix;
    }

    @Override
    public void info(List<String> messages) {
        // There is one call per item, so each item becomes a separate prefixed line, and an empty
        // list writes nothing.
        messages.forEach(this::info);
    }

    @Override
    public void warn(List<String> messages) {
        messages.forEach(this::warn);
    }

    @Override
    public void error(List<String> messages) {
        messages.forEach(this::error);
    }

    @Override
    public void debug(List<String> messages) {
        messages.forEach(this::debug);
    }

    /**
     * The message and the stack trace are sent together as one error.
     */
    @Override
    public void throwableError(Throwable throwable) {
        // Captures the full trace, whose first line is the class and message, e.g.
        // java.lang.IllegalStateException: broken.
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        // stripTrailing removes the line break that printStackTrace ends with, so the error has no
        // blank last line.
        error(throwable.getMessage() + "\n" + stackTrace.toString().stripTrailing());
    }

    @Override
    public void throwableError(String message, Throwable throwable) {
        // Two errors result: this message on its own, then the throwable's message with its trace.
        error(message);
        throwableError(throwable);
    }

    /**
     * Null when no prefix is set.
     */
    @Override
    public @Nullable String getPrefix() {
        return prefix;
    }

    @Override
    public void setPrefix(@Nullable String prefix) {
        this.prefix = prefix;
    }

    @Override
    public @Nullable Translator getTranslator() {
        return translator;
    }

    @Override
    public void setTranslator(@Nullable Translator translator) {
        this.translator = translator;
    }
}
