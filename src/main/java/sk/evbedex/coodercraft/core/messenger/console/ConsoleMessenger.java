/*
 * Contract for a console writer with four levels, each taking one string or a list, plus reporting
 * of throwables. Its prefix and translator can be replaced at any time. AbstractConsoleMessenger
 * builds the list and throwable forms on the single-string ones.
 */
package sk.evbedex.coodercraft.core.messenger.console;

import java.util.List;

import sk.evbedex.coodercraft.core.language.translator.Translator;

/**
 * Writes messages to the console with a prefix.
 */
public interface ConsoleMessenger {
    void info(String message);
    void info(List<String> messages);
    void warn(String message);
    void warn(List<String> messages);
    void error(String message);
    void error(List<String> messages);
    void debug(String message);
    void debug(List<String> messages);
    void throwableError(Throwable throwable);
    void throwableError(String message, Throwable throwable);
    String getPrefix();
    void setPrefix(String prefix);
    Translator getTranslator();
    void setTranslator(Translator translator);
}
