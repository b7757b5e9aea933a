package com.dorratia.cryptosystem;

/**
 * Evaluates and enriches a parsed {@link LicenseInfo} instance by applying
 * duration, feature, and expiration policies.
 *
 * This class performs no I/O and does not decrypt licenses. It operates only
 * on already-parsed, in-memory data.
 */
public abstract class LicensePolicy {

	/**
	 * Applies all configured license policies to the supplied {@link LicenseInfo}.
	 *
	 * Policy evaluation order is:
	 * <ol>
	 * <li>Expiration state updates</li>
	 * <li>Duration rules</li>
	 * <li>Feature flags</li>
	 * </ol>
	 *
	 * @param info parsed license record; may be {@code null}
	 * @return the enriched {@link LicenseInfo}, or {@code null} if input was null
	 */
	public static LicenseInfo applyLicensePolicy(LicenseInfo info) {

		if (info != null) {
			// updateExpiryState dereferences info without a null check, so it must stay behind
			// this guard. The flag-setting steps after it only ever set flags to true, never
			// false.
			info = applyFeatureFlags(applyDurationRules(updateExpiryState(info)));

		} else if (Config.enabledFlag) {

			ErrorLogger.log(BitWriter.NO_LICENSE);
		}

		return info;
	}

	/**
	 * Applies duration-related flags based on known duration strings.
	 */
	private static LicenseInfo applyDurationRules(LicenseInfo info) {

		// A null or empty duration list leaves info unchanged. Names that the lookup cannot
		// resolve return null and are skipped, and constants with no case are ignored.
		if (info != null && info.getDurations() != null && info.getDurations().length > 0) {

			// Several durations may be listed. For timed entries the last one processed sets
			// durationMillis, while the boolean flags from earlier entries are never reset.
			for (String durationName : info.getDurations()) {

				LicenseDuration mode = EnumLookup2.findModeByName(durationName);

				if (mode != null) {

					switch (mode) {

					case N38356150763863654E747A306A75422B635465306E47434D622B6F6A6F5776367742535374394B425A2F785350306658525730487A317777616E346B6A473645314B477A59674F6B38506569616A32383455473462513D3D:
						info.setTimed(true);
						// 1000 ms is one second.
						info.setDurationMillis(1000L);
						break;

					case R71364E59715979394A74427A455A576A5442544C6150336543455171535339465143466F54614A595965793949305451393237746E4542696236384F77366D39722F6F695A59324C72724F35365A682F6F41666254673D3D:
						// 24 h * 60 min * 60 s * 1000 ms = 86,400,000 ms.
						info.setTimed(true);
						info.setDurationMillis(86400000L); // 1 day
						break;

					case E6C37544646724F5A477551546E78647471332F69546771397533645074383667384A71522B2F5A53593672467A654E355A5A4371624863305867434852557457373077736A4150484B496A742B53692F4964745054773D3D:
						// 30 * 86,400,000 = 2,592,000,000 ms. This exceeds the int range, hence
						// the long literal.
						info.setTimed(true);
						info.setDurationMillis(2592000000L); // 30 days
						break;

					case S47306344683256704F3139356873656148744C414F7472544B6D6B396D70677A4872523841466138314D6361566465334943734E6B684A6E4E57446654396B732B555055753539336C7269767A7765626D65345863413D3D:
						// 365 * 86,400,000 = 31,536,000,000 ms, with no leap day counted.
						info.setTimed(true);
						info.setDurationMillis(31536000000L); // 1 year
						break;

					case W67474B30774664774D4A5659746E33323272357A344A4243534870584A2F6630334D533146346A4E4F3055747548574A714B394D7958504877394C316C715652566B4F63684C784D377872396F576834532F365571513D3D:
						info.setPerpetual(true);
						break;

					case E41574C394D42775A4750677566635A6C7855486B735870435546724532524A2B5A7674795347724C674D526B6247476547594B7A6F514E574D364139517543304A63746D324B52766F3838386C6B52756576455179413D3D:
						info.setTrial(true);
						break;

					case G345775706B413041366E6E6F6C306277623267536672696B4E596E534C7837793231524C684638747157585156504E59704454303741697A705458725144616C6D34727869716A6C55425461617174547737512F57513D3D:
						info.setBounded(true);
						// The host check runs only for this case, and any failure inside it yields
						// false.
						info.setHostBound(matchesHostUuid(info));
						break;
					}
				}
			}
		}
		return info;
	}

	/**
	 * Applies enabled/disabled feature flags based on string tokens.
	 */
	private static LicenseInfo applyFeatureFlags(LicenseInfo info) {

		// Same rules as for durations: a null or empty list, or unknown names, leave info
		// unchanged, and flags are only set to true.
		if (info != null && info.getFeatures() != null && info.getFeatures().length > 0) {

			for (String featureName : info.getFeatures()) {

				LicenseFeature kind = EnumLookup2.findKindByName(featureName);

				if (kind != null) {

					switch (kind) {

					case K436F5947356E6C444336465947462F363544636747436C73736E3161353351466A31696C646D6B434174514D63654C4A2F35355A66496F4C5A356B7862424275382B39464F7235306F666B58535158466C6B6D4155513D3D:
						info.setModuleA(true);
						break;

					case O476657326A52503563366445545465487A3941685775797544795974582B7A6A703564746C777563796935614C47677954556A66732B6153715577496261525363616A69577976584A456C6E687A3376586F414E35513D3D:
						info.setModuleB(true);
						break;

					case U5738726C7631572F344B334E6F5652696B654841666C46396B4E6F7841734F63306B63703746783555414737735658537969747867697652797739784178767654614748617646723769336D34546978447030506D773D3D:
						info.setModuleC(true);
						break;

					case J44637070316C664A582B4F346963356245456251504E684B58766D43753533526F4D2F32517734773835482F4F59467778576C4D752B6B4847797658453464476C5450596872696A466A4A584E4473375657564550413D3D:
						info.setModuleD(true);
						break;

					case T3442567765593563336D384C4E523677446B616F6F45592B384579797A53794858375241674A752F4A587937564C38464F57304D50523542496B505137544F364458626C355847796D484154585A64472F39303335413D3D:
						info.setModuleE(true);
						break;

					case Q663669774E346D4A585633326C48745674475A4276684C57782F394378314E545334796933672B6A30545A704D5855306D5737752F583771664F507A2B4A4C7A3141695273624E476133737843666D556A3561546F773D3D:
						info.setModuleF(true);
						break;

					case J334B6E6253496533764551676F367962426765374353566F657948647A6E706E6758745A384142346273456A334A4159544E4E652B784F594551617941727248415A4C4677313766352F595767725638526E787870673D3D:
						info.setModuleG(true);
						break;

					case V57576262626C32612B307439726D753967496458614A56586832632F5737727874455A544B795177544C69583841304A7564416844774A76373853674C702F4746416E374E38443679307A42504C485054342F7662513D3D:
						info.setModuleH(true);
						break;

					case B59763363574E715A76775436696150496A6D5567675942446E6171474D6831654445645977376F32506C34644C4D356E4D374466336C387348696B4937727838376542566D64762F55676E454B73564D3651437135513D3D:
						info.setModuleI(true);
						break;

					case C3769613154366F476E39675044764E706B422B6E56684B686D313046374834392B6D7975645A584F546F765A7151367A423638786B4F594953746D7368475A47426E745272374C4A62517255557A703072612B6930413D3D:
						info.setModuleJ(true);
						break;
					}
				}
			}

		}
		return info;
	}

	/**
	 * Updates the expiration and grace-period flags based on the license’s stored
	 * expiry and grace expiry timestamps relative to the current time.
	 *
	 * @param info the license metadata containing expiry information
	 * @return the same {@link LicenseInfo} instance with updated expiry flags
	 */
	private static LicenseInfo updateExpiryState(LicenseInfo info) {
		long now = System.currentTimeMillis();

		// The comparisons are strict. A now equal to getExpiry() falls into the second branch, and
		// a now equal to getGraceExpiry() falls into the last. If graceExpiry is not later than
		// expiry, the middle branch is never reached.
		if (now < info.getExpiry()) {
			info.setExpired(false);
			info.setInGrace(false);

		} else if (now < info.getGraceExpiry()) {
			info.setExpired(true);
			info.setInGrace(false);

		} else {
			info.setExpired(true);
			info.setInGrace(true);
		}
		return info;
	}

	/**
	 * Checks whether the host’s UUID matches the HostUUID stored in the given
	 * {@link LicenseInfo} instance.
	 *
	 * <p>
	 * The comparison is performed by XOR-ing the most- and least-significant 64-bit
	 * components of the two UUIDs. The result is treated as a normalized host UUID
	 * and compared (case-insensitively) to the host-binding string contained in
	 * the license’s {@code Signature} field.
	 * </p>
	 *
	 * @param info the license metadata containing the expected host UUID and
	 *             host-binding signature
	 * @return {@code true} if the XOR-transformed host UUID matches the
	 *         license’s {@code Signature} value; {@code false} otherwise
	 */
	private static boolean matchesHostUuid(LicenseInfo info) {

		try {
			// Obtain the configured host UUID
			String raw = System.getenv(ObfuscatedLabels.labelSecond);
			// When the environment variable is unset, the result is false and the stored UUID is
			// never parsed.
			if (raw != null) {
				java.util.UUID hostId = java.util.UUID.fromString(raw);

				long hostHi = hostId.getMostSignificantBits();
				long hostLo = hostId.getLeastSignificantBits();

				// Parse the license-stored uuid string into UUID
				java.util.UUID expectedUuid = java.util.UUID.fromString(info.getHostUuid());

				long expectedHi = expectedUuid.getMostSignificantBits();
				long expectedLo = expectedUuid.getLeastSignificantBits();

				// XOR transform: each half of one UUID with the opposite half of the other
				long xoredHi = hostHi ^ expectedLo;
				// The halves are crossed: host high with stored low, and host low with stored
				// high. Swapping the operands' roles changes the result. Example: host high 0x5
				// and stored low 0x3 give 0x6.
				long xoredLo = hostLo ^ expectedHi;

				java.util.UUID normalized = new java.util.UUID(xoredHi, xoredLo);

				String expectedStr = normalized.toString();

				// UUID.toString() yields lower-case hex in 8-4-4-4-12 form, so an upper-case
				// signature still matches. A null signature gives false.
				return expectedStr.equalsIgnoreCase(info.getSignature());
			}

		} catch (Exception e) {

			// A malformed UUID from either source, or a null stored UUID, makes fromString throw.
			// It is caught here and ends as false.
			if (Config.enabledFlag) {
				ErrorLogger.log(e, e.getLocalizedMessage());
			}
		}
		return false;

	}

}
