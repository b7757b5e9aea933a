/*
 * EnvelopeResolver picks what to do with a SessionRecord from SessionBootstrap.state and the
 * loaded providers, and it returns the record in every case.
 */
package com.dorratia.cryptosystem;

import java.util.List;

public abstract class EnvelopeResolver
{
	public static SessionRecord resolveEnvelope(SessionRecord e)
	{
		int state = SessionBootstrap.state;
		List<?> providers = ProviderRegistry.getProviders();
		// With state 0 and at least one provider loaded, only the status is logged and e comes
		// back unchanged; otherwise the signed record from signRequest replaces e.
		if(state == 0)
		{
			if(providers != null && providers.size() != 0)
			{
				ErrorLogger.log(StatusMessages.providersLoaded);
				return e;
			}
			e = PasswordCipherHelper.signRequest(e);
		}

		String id = e.getTitle();
		if(state == 0)
		{
			// Only a record that has a title is registered. An untitled one logs missingTitle
			// instead.
			if(id != null)
			{
				EnvelopeRegistry.register(e);
				return e;
			}
			id = ErrorMessages.missingTitle;
		}

		ErrorLogger.log(id);
		// For any non-zero state, both the title and the status message are logged. The title may
		// be null here.
		if(state != 0)
		{
			ErrorLogger.log(StatusMessages.providersLoaded);
		}
		return e;
	}

}
