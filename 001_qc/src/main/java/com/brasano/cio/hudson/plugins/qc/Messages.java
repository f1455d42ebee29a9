/*
 * Supplies the plugin's user-facing texts by looking up keys in a resource bundle that the
 * localizer library resolves for the Messages class. Each key is exposed twice. A plain method
 * formats the key to a String right away, and an underscore-prefixed twin returns a Localizable
 * that holds the same key and arguments and formats only when rendered. All methods share one
 * static holder, so the bundle is located once, when the class is initialised. Methods taking arg0
 * pass it to the message pattern as its single format argument.
 */
package com.brasano.cio.hudson.plugins.qc;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

public class Messages {

	/**
	 * Built once during static initialisation and read by every method here. The holder resolves
	 * the bundle from this class's name and package, so the property files must sit beside the
	 * class under the matching base name, plus any locale-suffixed variants.
	 */
	private static final ResourceBundleHolder holder =
			ResourceBundleHolder.get(Messages.class);

	/**
	 * Eager form: the key is resolved and formatted at call time, and only the resulting text is
	 * returned, so later locale changes do not affect it. The key text matches the method name
	 * with the dot replaced by an underscore.
	 */
	public static String QualityCenter_NoInstallationSet() {
		return holder.format("QualityCenter.NoInstallationSet");
	}
	/**
	 * Deferred form: nothing is looked up here. The Localizable remembers the holder and key and
	 * resolves them when converted to text, so the same object can be rendered for different
	 * locales.
	 */
	public static Localizable _QualityCenter_NoInstallationSet() {
		return new Localizable(holder, "QualityCenter.NoInstallationSet");
	}

	/**
	 * Keys are grouped by a class-like prefix before the dot. This one belongs to the add-ins
	 * installer set, while the preceding pair uses the shared QualityCenter prefix.
	 */
	public static String QualityCenterQTPAddinsInstaller_CouldntFindValidVersion() {
		return holder.format("QualityCenterQTPAddinsInstaller.CouldntFindValidVersion");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_CouldntFindValidVersion() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.CouldntFindValidVersion");
	}

	public static String QualityCenter_ServerURLMustBeDefined() {
		return holder.format("QualityCenter.ServerURLMustBeDefined");
	}
	public static Localizable _QualityCenter_ServerURLMustBeDefined() {
		return new Localizable(holder, "QualityCenter.ServerURLMustBeDefined");
	}

	/**
	 * The key is spelled with a double l. The bundle entry must use exactly this spelling, because
	 * lookups match keys character for character and the method name mirrors it.
	 */
	public static String QualityCenterQTPAddinsInstaller_InstallationSuccessfull() {
		return holder.format("QualityCenterQTPAddinsInstaller.InstallationSuccessfull");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_InstallationSuccessfull() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.InstallationSuccessfull");
	}

	public static String QualityCenterQTPAddinsInstaller_GeneratingInstallerISS() {
		return holder.format("QualityCenterQTPAddinsInstaller.GeneratingInstallerISS");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_GeneratingInstallerISS() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.GeneratingInstallerISS");
	}

	public static String QualityCenterInstallation_NotQualityCenterDir() {
		return holder.format("QualityCenterInstallation.NotQualityCenterDir");
	}
	public static Localizable _QualityCenterInstallation_NotQualityCenterDir() {
		return new Localizable(holder, "QualityCenterInstallation.NotQualityCenterDir");
	}

	public static String QualityCenterResultArchiver_NoBuilderSet() {
		return holder.format("QualityCenterResultArchiver.NoBuilderSet");
	}
	public static Localizable _QualityCenterResultArchiver_NoBuilderSet() {
		return new Localizable(holder, "QualityCenterResultArchiver.NoBuilderSet");
	}

	public static String QualityCenterQTPAddinsInstallation_DisplayName() {
		return holder.format("QualityCenterQTPAddinsInstallation.DisplayName");
	}
	public static Localizable _QualityCenterQTPAddinsInstallation_DisplayName() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstallation.DisplayName");
	}

	public static String QualityCenterQTPAddinsInstaller_AcceptLicense() {
		return holder.format("QualityCenterQTPAddinsInstaller.AcceptLicense");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_AcceptLicense() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.AcceptLicense");
	}

	/**
	 * Same suffix as the add-ins installer key above but under another prefix, so the two are
	 * separate bundle entries and can carry different texts.
	 */
	public static String QualityCenterClientInstaller_InstallationSuccessfull() {
		return holder.format("QualityCenterClientInstaller.InstallationSuccessfull");
	}
	public static Localizable _QualityCenterClientInstaller_InstallationSuccessfull() {
		return new Localizable(holder, "QualityCenterClientInstaller.InstallationSuccessfull");
	}

	public static String QualityCenter_PathMustBeDefined() {
		return holder.format("QualityCenter.PathMustBeDefined");
	}
	public static Localizable _QualityCenter_PathMustBeDefined() {
		return new Localizable(holder, "QualityCenter.PathMustBeDefined");
	}

	public static String QualityCenter_ReportNotGenerated() {
		return holder.format("QualityCenter.ReportNotGenerated");
	}
	public static Localizable _QualityCenter_ReportNotGenerated() {
		return new Localizable(holder, "QualityCenter.ReportNotGenerated");
	}

	public static String QualityCenter_TSFolderShouldBeDefined() {
		return holder.format("QualityCenter.TSFolderShouldBeDefined");
	}
	public static Localizable _QualityCenter_TSFolderShouldBeDefined() {
		return new Localizable(holder, "QualityCenter.TSFolderShouldBeDefined");
	}

	public static String QualityCenterClientInstaller_CannotFindInstaller() {
		return holder.format("QualityCenterClientInstaller.CannotFindInstaller");
	}
	public static Localizable _QualityCenterClientInstaller_CannotFindInstaller() {
		return new Localizable(holder, "QualityCenterClientInstaller.CannotFindInstaller");
	}

	public static String QualityCenterResultArchiver_DisplayName() {
		return holder.format("QualityCenterResultArchiver.DisplayName");
	}
	public static Localizable _QualityCenterResultArchiver_DisplayName() {
		return new Localizable(holder, "QualityCenterResultArchiver.DisplayName");
	}

	/**
	 * arg0 is handed to the formatter as argument zero, so it fills the pattern's {0} placeholder.
	 * The Object parameter accepts any value, and if the pattern has no placeholder the argument
	 * is simply unused.
	 */
	public static String QualityCenterClientInstaller_CouldntFindDllAfterInstall(Object arg0) {
		return holder.format("QualityCenterClientInstaller.CouldntFindDllAfterInstall",arg0);
	}
	/**
	 * The argument is kept inside the Localizable with the key and substituted only when the text
	 * is produced, so the rendering reflects the value the object holds at that moment.
	 */
	public static Localizable _QualityCenterClientInstaller_CouldntFindDllAfterInstall(Object arg0) {
		return new Localizable(holder, "QualityCenterClientInstaller.CouldntFindDllAfterInstall",arg0);
	}

	public static String QualityCenter_DomainShouldBeDefined() {
		return holder.format("QualityCenter.DomainShouldBeDefined");
	}
	public static Localizable _QualityCenter_DomainShouldBeDefined() {
		return new Localizable(holder, "QualityCenter.DomainShouldBeDefined");
	}

	public static String QualityCenter_DllNotFound() {
		return holder.format("QualityCenter.DllNotFound");
	}
	public static Localizable _QualityCenter_DllNotFound() {
		return new Localizable(holder, "QualityCenter.DllNotFound");
	}

	public static String QualityCenter_NotAvailableOnThisOS() {
		return holder.format("QualityCenter.NotAvailableOnThisOS");
	}
	public static Localizable _QualityCenter_NotAvailableOnThisOS() {
		return new Localizable(holder, "QualityCenter.NotAvailableOnThisOS");
	}

	public static String QualityCenter_MalformedServerURL() {
		return holder.format("QualityCenter.MalformedServerURL");
	}
	public static Localizable _QualityCenter_MalformedServerURL() {
		return new Localizable(holder, "QualityCenter.MalformedServerURL");
	}

	public static String QualityCenterInstallation_NotADirectory() {
		return holder.format("QualityCenterInstallation.NotADirectory");
	}
	public static Localizable _QualityCenterInstallation_NotADirectory() {
		return new Localizable(holder, "QualityCenterInstallation.NotADirectory");
	}

	public static String QualityCenterClientInstaller_ShouldBeAFile() {
		return holder.format("QualityCenterClientInstaller.ShouldBeAFile");
	}
	public static Localizable _QualityCenterClientInstaller_ShouldBeAFile() {
		return new Localizable(holder, "QualityCenterClientInstaller.ShouldBeAFile");
	}

	public static String QualityCenter_TSSchedulerFailed() {
		return holder.format("QualityCenter.TSSchedulerFailed");
	}
	public static Localizable _QualityCenter_TSSchedulerFailed() {
		return new Localizable(holder, "QualityCenter.TSSchedulerFailed");
	}

	/**
	 * As with the other one-argument keys, the caller's value is the only substitution. Passing
	 * null still formats, with the formatter's text for null in the {0} slot.
	 */
	public static String QualityCenterQTPAddinsInstaller_CouldntFindExeAfterInstall(Object arg0) {
		return holder.format("QualityCenterQTPAddinsInstaller.CouldntFindExeAfterInstall",arg0);
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_CouldntFindExeAfterInstall(Object arg0) {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.CouldntFindExeAfterInstall",arg0);
	}

	public static String QualityCenterClientInstaller_Downloading(Object arg0) {
		return holder.format("QualityCenterClientInstaller.Downloading",arg0);
	}
	public static Localizable _QualityCenterClientInstaller_Downloading(Object arg0) {
		return new Localizable(holder, "QualityCenterClientInstaller.Downloading",arg0);
	}

	public static String QualityCenterInstallation_DisplayName() {
		return holder.format("QualityCenterInstallation.DisplayName");
	}
	public static Localizable _QualityCenterInstallation_DisplayName() {
		return new Localizable(holder, "QualityCenterInstallation.DisplayName");
	}

	public static String QualityCenter_UsernameShouldBeDefined() {
		return holder.format("QualityCenter.UsernameShouldBeDefined");
	}
	public static Localizable _QualityCenter_UsernameShouldBeDefined() {
		return new Localizable(holder, "QualityCenter.UsernameShouldBeDefined");
	}

	public static String QualityCenter_DisplayName() {
		return holder.format("QualityCenter.DisplayName");
	}
	public static Localizable _QualityCenter_DisplayName() {
		return new Localizable(holder, "QualityCenter.DisplayName");
	}

	public static String QualityCenterClientInstaller_CopyingFromMaster(Object arg0) {
		return holder.format("QualityCenterClientInstaller.CopyingFromMaster",arg0);
	}
	public static Localizable _QualityCenterClientInstaller_CopyingFromMaster(Object arg0) {
		return new Localizable(holder, "QualityCenterClientInstaller.CopyingFromMaster",arg0);
	}

	public static String QualityCenter_ProjectShouldBeDefined() {
		return holder.format("QualityCenter.ProjectShouldBeDefined");
	}
	public static Localizable _QualityCenter_ProjectShouldBeDefined() {
		return new Localizable(holder, "QualityCenter.ProjectShouldBeDefined");
	}

	public static String QualityCenter_TSNameShouldBeDefined() {
		return holder.format("QualityCenter.TSNameShouldBeDefined");
	}
	public static Localizable _QualityCenter_TSNameShouldBeDefined() {
		return new Localizable(holder, "QualityCenter.TSNameShouldBeDefined");
	}

	/**
	 * Worked example of the naming rule: the key
	 * QualityCenterQTPAddinsInstaller.DescriptorImpl.DisplayName has two dots, and each dot
	 * becomes an underscore, giving the method name ending in _DescriptorImpl_DisplayName.
	 */
	public static String QualityCenterQTPAddinsInstaller_DescriptorImpl_DisplayName() {
		return holder.format("QualityCenterQTPAddinsInstaller.DescriptorImpl.DisplayName");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_DescriptorImpl_DisplayName() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.DescriptorImpl.DisplayName");
	}

	public static String QualityCenter_VBSNotFound() {
		return holder.format("QualityCenter.VBSNotFound");
	}
	public static Localizable _QualityCenter_VBSNotFound() {
		return new Localizable(holder, "QualityCenter.VBSNotFound");
	}

	public static String QualityCenter_ErrorOpeningServerConnection() {
		return holder.format("QualityCenter.ErrorOpeningServerConnection");
	}
	public static Localizable _QualityCenter_ErrorOpeningServerConnection() {
		return new Localizable(holder, "QualityCenter.ErrorOpeningServerConnection");
	}

	public static String QualityCenterQTPAddinsInstaller_CouldntGenerateInstallerISS() {
		return holder.format("QualityCenterQTPAddinsInstaller.CouldntGenerateInstallerISS");
	}
	public static Localizable _QualityCenterQTPAddinsInstaller_CouldntGenerateInstallerISS() {
		return new Localizable(holder, "QualityCenterQTPAddinsInstaller.CouldntGenerateInstallerISS");
	}

	/**
	 * The client installer's counterpart follows the same three-part key shape. Adding a new key
	 * means adding both methods and the property entry, because nothing here checks that the key
	 * exists in the bundle.
	 */
	public static String QualityCenterClientInstaller_DescriptorImpl_DisplayName() {
		return holder.format("QualityCenterClientInstaller.DescriptorImpl.DisplayName");
	}
	public static Localizable _QualityCenterClientInstaller_DescriptorImpl_DisplayName() {
		return new Localizable(holder, "QualityCenterClientInstaller.DescriptorImpl.DisplayName");
	}

	public static String QualityCenterClientInstaller_AbortedInstall() {
		return holder.format("QualityCenterClientInstaller.AbortedInstall");
	}
	public static Localizable _QualityCenterClientInstaller_AbortedInstall() {
		return new Localizable(holder, "QualityCenterClientInstaller.AbortedInstall");
	}

	/**
	 * The eager and deferred forms take the same arg0 and must keep the same key string so that
	 * both render identical text.
	 */
	public static String QualityCenterClientInstaller_Installing(Object arg0) {
		return holder.format("QualityCenterClientInstaller.Installing",arg0);
	}
	public static Localizable _QualityCenterClientInstaller_Installing(Object arg0) {
		return new Localizable(holder, "QualityCenterClientInstaller.Installing",arg0);
	}

}
