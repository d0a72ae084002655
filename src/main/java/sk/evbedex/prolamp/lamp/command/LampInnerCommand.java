package sk.evbedex.prolamp.lamp.command;

import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

/**
 * Command processor uses (reserved) commands for lamp configurations.
 * It does not operate on commands as /pl, /prolamp. It operate on the
 * inner representation of command built from command sign and sign text.
 *
 */
public class LampInnerCommand {

	//command line without command symbol, or prefix
	private final String command;
	
    //command parts
    private final String[] splitted;
    
    //command data excluding command name
    private final String data;
    
    //command name
    private final String name;
	
	/**
	 * Parses "name p1 p2 ..." split on single spaces; rejects null and empty input, so splitted
	 * always has at least one element.
	 */
	public LampInnerCommand(String command) throws InvalidLampCommandException {
		if(command == null) throw new InvalidLampCommandException("Lamp command cannot be null!");
		if(command.isEmpty()) throw new InvalidLampCommandException("Lamp command cannot be empty string!");
		this.command = command;
		this.splitted = command.split( " " );
		this.name = splitted[0];
		// Data is everything after the name and one space, or null when nothing follows. Example:
		// "night" gives null, "always on" gives "on".
		this.data = name.length() + 1 >= command.length() ? null : command.substring(name.length() + 1);
	}
	
	@Override
	public final String toString() {
		return command;
	}
	
    public String getName() { return name; }
	
    public final String getData() { return data; }

    public final void checkMaxParameters(int max) throws InvalidLampCommandException {
        if(getParametersCount() > max)
            throw new InvalidLampCommandException("The command is not valid, limit " + max + " parameters overreached, please check your command.");
    }
    /**
     * Counts every space-separated token after the name, empty ones included, so "always  on" (two
     * spaces) counts 2.
     */
    public final int getParametersCount() {
        return splitted.length - 1;
    }
    /**
     * Out-of-range positions and empty tokens from repeated spaces both come back as null.
     */
    private String getElementOrNull(int position){
        return splitted.length > position ?
                (splitted[position].length() != 0 ? splitted[position] : null) //we cant return empty strings
                : null;
    }
    private String getElementOrDie(int position) throws InvalidLampCommandException {
        String result = getElementOrNull(position);
        if(result == null)
            throw new InvalidLampCommandException("Command: \"" + command + "\" does'nt contain required element at " +
                    "position " + position);
        return result;
    }
    /**
     * Parameter positions are zero-based and skip the name: parameter 0 is element 1.
     */
    public final String getParameterOrNull(int position){
        return getElementOrNull(position+1);
    }
    public final String getParameterOrDie(int position) throws InvalidLampCommandException {
        String result = getParameterOrNull(position);
        if(result == null) throw new InvalidLampCommandException("Command: \"" + command + "\" does'nt contain required statement " +
                "at position " + position);
        return result;
    }
}
