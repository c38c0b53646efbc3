package com.rt.hightec.framework.common.core.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;

/**
 * Die Klasse bietet verschiedene Methoden für das arbeiten mit einem Projekt. Es werden verschiedene Suchmethoden angeboten z. B zum Auffinden von Dateien oder auch von verschiedenen Ressourcen.
 */
public class ProjectManager {

    /**
     * Set once in the constructor and never reassigned, so every workspace and project lookup goes
     * through this resource.
     */
    private IResource selectedRes;
    private IWorkspaceRoot wsRoot;
    protected IProject project;

    public ProjectManager(IResource selectedRes) {
        super();
        this.selectedRes = selectedRes;
        // The project is taken from the given resource, so a project, folder or file all yield the
        // same enclosing project; a null resource fails here.
        project = selectedRes.getProject();
    }

    public IProject getProject() {
        return project;
    }

    /**
     * Returns the same reference as getProject(); the two getters are interchangeable.
     */
    public IProject getSelectedProject() {
        return project;
    }

    public IResource getSelectedRes() {
        return selectedRes;
    }

    public IWorkspaceRoot getWsRoot() {
        // Looked up lazily on first use and cached, so later calls reuse the same root.
        if (wsRoot == null) {
            wsRoot = getSelectedRes().getWorkspace().getRoot();
        }
        return wsRoot;
    }

    /*프로젝트 새로고침*/
    public void refreshProject() throws CoreException {
        // The whole project tree is refreshed, not only its direct members.
        project.refreshLocal(IResource.DEPTH_INFINITE, null);
    }

    /**
     * Es wird versucht ein Projekt anhand seines Namens zu laden.
     *
     * @param projectName
     * @return Referenz auf das gesuchte Projekt
     */
    public IProject getProjectFormWS(String projectName) {
        if (wsRoot == null) {
            wsRoot = getSelectedRes().getWorkspace().getRoot();
        }
        // Returns a handle even when no project of that name exists; callers check exists() before
        // use.
        return getWsRoot().getProject(projectName);
    }

    /**
     * Es wird eine Referenz auf eine Datei im aktuellen Projekt geliefert.
     *
     * @param fileName
     * @return Referenz auf die Datei
     */
    public IFile getProjectFile(String fileName) {
        // The constructor already sets the project, so this only runs if a subclass cleared the
        // protected field.
        if (project == null) {
            project = getSelectedRes().getProject();
        }
        // The name is resolved relative to the project root, e.g. "src/main.c"; the returned
        // handle may point to a file that does not exist.
        return project.getFile(fileName);
    }

    /**
     * Suche von Dateien in einem Verzeichnis. Die Suche erstreckt sich über alle Unterverzeichnisse.
     *
     * @param folder Ausgangsverzeichnis für die Suche
     * @param ext Dateiendung welche gesucht wird
     * @return Liste mit Referenzen auf die gefundenen Dateien
     */
    public File[] detectFileWithExt(File folder, String ext) {
        // The list is filled in place by the recursive walk, so one list collects hits from every
        // depth.
        ArrayList<File> globalList = new ArrayList<File>();
        parseFolderForExt(folder, ext, globalList);
        File[] files = new File[globalList.size()];
        // Order follows the directory listing at each level, which the file system does not
        // guarantee to be sorted.
        return globalList.toArray(files);
    }

    /**
     * Durchsucht alle Verzeichnisse in einer Verzeichnis und fügt alle Files, deren Name mit einer bestimmten Endung endet, in eine Liste ein.
     *
     * @param folder Ausgangsverzeichnis für die Suche
     * @param subStr Endung nach der gesucht werden soll
     * @return Liste mit Referenzen auf die gefundenen Dateien
     */
    public List<File> detectFilesWithExt(File folder, String subStr) {
        ArrayList<File> globalList = new ArrayList<File>();
        parseFolderForExt(folder, subStr, globalList);

        // Returns the mutable working list itself; callers may add to it or remove from it.
        return globalList;
    }

    /**
     * Durchsucht alle Verzeichnisse eines Projektes und fügt alle Files, deren Name mit einer bestimmten Endung endet, in eine Liste ein.
     *
     * @param subStr Enthält die Endung, mit der der Name der Datei enden muß
     */
    public File[] detectFileInProject(String subStr) {
        // Searches the project's location on disk, which includes files the workspace has not
        // refreshed yet; fails if the project has no local location.
        return detectFileWithExt(new File(project.getLocation().toOSString()), subStr);
    }

    /**
     * Durchsucht ein Verzeichnis rekursiv nach Dateien mit einer bestimmten Endung.
     *
     * @param folder Verzeichnis, das durchsucht wird
     * @param ext Dateiendung welche gesucht wird
     * @param globalList Liste, in die die gefundenen Dateien eingefügt werden
     */
    private void parseFolderForExt(File folder, String ext, ArrayList<File> globalList) {
        // Matching is a plain suffix test, so ext "c" also matches "abc" as well as "x.c"; an
        // empty ext matches every file.
        File[] files = folder.listFiles();
        // listFiles() liefert null, wenn das Verzeichnis nicht gelesen werden kann
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Directories are never added themselves, even when their name ends with ext.
                parseFolderForExt(files[i], ext, globalList);
            }
            else if (files[i].isFile() && files[i].getName().endsWith(ext)) {
                globalList.add(files[i]);
            }
        }
    }

    /**
     * Durchsucht alle Verzeichnisse und fügt alle Files die eine bestimmte Endung haben in eine Liste ein
     *
     * @param folder
     * @param ext
     * @param globalList
     * @throws CoreException
     */
    private void parseFolderForExt(IFolder folder, String ext, ArrayList<IFile> globalList)
            throws CoreException {
        // Workspace variant: only resources the workspace knows about are visited, and closed or
        // missing folders make members() throw.
        IResource[] files = folder.members();
        for (int i = 0; i < files.length; i++) {
            if (files[i] instanceof IFolder) {
                parseFolderForExt((IFolder) files[i], ext, globalList);
            }
            else if (files[i] instanceof IFile && files[i].getName().endsWith(ext)) {
                globalList.add((IFile) files[i]);
            }
        }
    }

    /**
     * Sucht in einem Projekt nach Dateien mit einer bestimmten Endung.
     * @param ext Datei Endung
     * @return
     * @throws CoreException
     */
    public IFile[] detectIFileWithExt(String ext) throws CoreException {
        ArrayList<IFile> globalList = new ArrayList<IFile>();

        // The top level is handled here rather than by the helper, because the project is an
        // IContainer but not an IFolder.
        IResource[] files = project.members();

        for (int i = 0; i < files.length; i++) {
            if (files[i] instanceof IFolder) {
                parseFolderForExt((IFolder) files[i], ext, globalList);
            }
            // Not an else branch, but a folder is never an IFile, so a resource can never match
            // both checks.
            if (files[i] instanceof IFile && files[i].getName().endsWith(ext)) {
                globalList.add((IFile) files[i]);
            }
        }

        IFile[] ifiles = new IFile[globalList.size()];
        return globalList.toArray(ifiles);
    }

}
